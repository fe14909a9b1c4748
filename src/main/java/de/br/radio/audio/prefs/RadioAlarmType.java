/*
 * Links each alarm type to a raw audio resource id, read through getLocalRes.
 * AlarmClockInfoProvider reaches that id through StationType.getAlarmType() and returns it as its
 * local resource. getEntries returns a list built once from values().
 */
package de.br.radio.audio.prefs;

import de.br.radio.audio.AudioResources;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RadioAlarmType {
    B5(AudioResources.raw.b5_wecker),
    B1(AudioResources.raw.b1_wecker),
    B2(AudioResources.raw.b2_wecker),
    B3(AudioResources.raw.b3_wecker),
    KLASSIK(AudioResources.raw.klassik_wecker),
    SCHLAGER(AudioResources.raw.schlager_wecker),
    HEIMAT(AudioResources.raw.heimat_wecker);

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    private final int localRes;
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    private RadioAlarmType(int localRes) {
        this.localRes = localRes;
    }

    public final int getLocalRes() {
        return this.localRes;
    }
}
