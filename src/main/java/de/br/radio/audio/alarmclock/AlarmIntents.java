package de.br.radio.audio.alarmclock;

import android.content.Intent;

public abstract class AlarmIntents {
    /**
     * A single shared instance, so extras put on it are seen by every caller.
     */
    public static final Intent fakeIntent = new Intent("FAKE_INTENT");
}
