/*
 * Turns an alarm broadcast into an ALARM_FIRED start request for AlarmClockService. It uses
 * startForegroundService on Android O and later, and startService below that. A null context is
 * ignored.
 */
package de.br.radio.audio.alarmclock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

class RadioAlarmsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            val flags = AlarmClockService.NO_FLAGS

            val i = Intent(it.applicationContext, AlarmClockService::class.java)
            i.action = "de.br.radio.audio.alarmclock.ALARM_FIRED"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(i)
            } else {
                context.startService(i)
            }
        }
    }
}
