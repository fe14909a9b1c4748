/*
 * Arms alarms through the AlarmManager held in an AlarmManagerHolder, choosing the call by a mode
 * fixed at construction. Mode 0 sets an exact wake-up alarm that is allowed while idle. Any other
 * mode registers a system alarm clock whose show intent opens alarmClass.
 */
package de.br.radio.audio.alarmclock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import scheduling.AlarmManagerHolder;

import java.util.Calendar;

public final class AlarmSchedulerImpl implements AlarmScheduler {
    public final int mode;
    public final AlarmManagerHolder holder;

    public AlarmSchedulerImpl(AlarmManagerHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void schedule(Calendar time, PendingIntent pendingIntent, Class alarmClass) {
        switch (this.mode) {
            case 0:
                ((AlarmManager) this.holder.alarmManager).setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pendingIntent);
                return;
            default:
                // Because of the fixed request code 10001 and FLAG_UPDATE_CURRENT, repeated calls
                // for the same class reuse and update a single PendingIntent.
                PendingIntent showUIIntent = PendingIntent.getActivity(
                        (Context) holder.context,
                        10001,
                        new Intent((Context) holder.context, alarmClass),
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                );
                AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(
                        time.getTimeInMillis(),
                        showUIIntent
                );
                ((AlarmManager) holder.alarmManager).setAlarmClock(alarmClockInfo, pendingIntent);
        }
    }
}
