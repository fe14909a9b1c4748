package de.br.radio.tracking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * states
 */
public enum TrackingMeta$StickyPlayerState {
    Fullscreen("fullscreen"),
    Midi("midi"),
    /**
     * Sticky is reported as "mini", not "sticky". Midi and Fullscreen match their names.
     */
    Sticky("mini"),
    None("none");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String stateName;

    TrackingMeta$StickyPlayerState(String stateName) {
        this.stateName = stateName;
    }

    public final String getStateName() {
        return stateName;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
