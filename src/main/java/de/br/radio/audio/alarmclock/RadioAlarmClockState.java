/*
 * The four states an alarm clock can hold; AlarmPlayerListener acts only while the state is
 * RINGING.
 */
package de.br.radio.audio.alarmclock;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RadioAlarmClockState {
    ACTIVATED, PREPARE_TO_RING, RINGING, DEACTIVATED;

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
