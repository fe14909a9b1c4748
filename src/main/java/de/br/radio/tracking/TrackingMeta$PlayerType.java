package de.br.radio.tracking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * player types
 */
public enum TrackingMeta$PlayerType {
    Mobile("mobile"),
    /**
     * Automotive is reported as "auto", not "automotive".
     */
    Automotive("auto");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String typeName;

    TrackingMeta$PlayerType(String typeName) {
        this.typeName = typeName;
    }

    public final String getTypeName() {
        return typeName;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
