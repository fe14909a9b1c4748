package de.br.radio.audio.di;

import de.br.radio.audio.alarmclock.AlarmClockManager;

import javax.inject.Provider;

/**
 * The audio area's dependencies; the application fills alarmClockProvider when it builds the
 * component.
 */
public final class RadioAudioComponent {
    public Provider<AlarmClockManager> alarmClockProvider;

    public Provider<AlarmClockManager> getAlarmClockProvider() {
        return alarmClockProvider;
    }

    /** The alarm clock, from alarmClockProvider. */
    public AlarmClockManager w() {
        return alarmClockProvider.get();
    }
}
