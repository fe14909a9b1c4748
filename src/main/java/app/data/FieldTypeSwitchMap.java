/*
 * Holds a lookup table from ResponseField.Type ordinals to small case numbers, so a switch can
 * branch on a field's type.
 */
package app.data;

import com.apollographql.apollo.api.ResponseField;

/** Maps ResponseField.Type ordinals to switch case numbers. */
public abstract class FieldTypeSwitchMap {
    public static final int[] $SwitchMap$com$apollographql$apollo$api$ResponseField$Type;

    static {
        // The table has one slot for each Type constant. Any type other than OBJECT and LIST keeps
        // the default 0.
        int[] ordinals = new int[ResponseField.Type.values().length];
        ordinals[ResponseField.Type.OBJECT.ordinal()] = 1;
        ordinals[ResponseField.Type.LIST.ordinal()] = 2;
        $SwitchMap$com$apollographql$apollo$api$ResponseField$Type = ordinals;
    }
}
