/*
 * Six states of the sticky player, and StickyPlayerStateMap gives a case to all of them except
 * CLOSED. getEntries returns a list built once from values().
 */
package de.br.radio.audio.player.state;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StickyPlayerState {
    CLOSED, COLLAPSED, ANCHORED, EXPANDED, DRAGGING, CLICKED;

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
