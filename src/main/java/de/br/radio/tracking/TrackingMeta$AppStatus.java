package de.br.radio.tracking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * App status
 * This states are important to define if a user is active in the foreground or background
 */
public enum TrackingMeta$AppStatus {
    /**
     * getStatusName returns these lowercase strings, not the constant names. Entries keep
     * declaration order.
     */
    Foreground("foreground"),
    Background("background");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String statusName;

    TrackingMeta$AppStatus(String statusName) {
        this.statusName = statusName;
    }

    public final String getStatusName() {
        return statusName;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
