/*
 * Contract for firing a PendingIntent at a Calendar time, where alarmClass names an activity.
 */
package de.br.radio.audio.alarmclock;

import android.app.PendingIntent;

import java.util.Calendar;

public interface AlarmScheduler {
    void schedule(Calendar time, PendingIntent pendingIntent, Class alarmClass);
}
