package de.br.radio.tracking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Label
 */
public enum TrackingMeta$Label {
    /**
     * getLabelName returns these lowercase strings. Entries keep declaration order, with Analog
     * first.
     */
    Analog("analog"),
    Dialog("dialog");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String labelName;

    TrackingMeta$Label(String labelName) {
        this.labelName = labelName;
    }

    public final String getLabelName() {
        return labelName;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
