/*
 * Three playback display states; getEntries returns a list built once from values() when the enum
 * loads.
 */
package de.br.radio.audio.player.state;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlaybackFabState {
    BUFFERING, PLAYING, STOPPED;

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
