/*
 * Four volume levels whose ordinals rise from MUTED at 0 to HIGH at 3; getEntries returns a list
 * built once from values().
 */
package de.br.radio.audio.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VolumeLevel {
    MUTED, LOW, MEDIUM, HIGH;

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
