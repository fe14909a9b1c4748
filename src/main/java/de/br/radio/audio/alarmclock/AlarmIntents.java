package de.br.radio.audio.alarmclock;

import android.content.Intent;

public abstract class AlarmIntents {
    /**
     * A single shared instance, so extras put on it are seen by every caller.
     */
    public static final Intent fakeIntent = new Intent("FAKE_INTENT");

    /**
     * The intent of the extra alarm-clock entry set below API 26 and of its cancellation: both
     * name the same instance, so the cancel matches what was set.
     */
    public static final Intent alarmIntent = fakeIntent;
    public static final Intent alarmClockIntent = fakeIntent;
}
