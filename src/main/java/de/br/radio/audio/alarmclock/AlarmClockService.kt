/*
 * Handles a fired radio alarm as an Android service. On the ALARM_FIRED action it briefly posts a
 * foreground notification, looks up the selected station on the IO dispatcher, and then on the
 * main thread either plays one of that station's livestreams through PlayerManager or falls back
 * to the manager's plain ringing. The AlarmClockManager obtained in onCreate is shared by every
 * later method, and it is only assigned when the application implements
 * RadioAudioComponentProvider. Removing the app task while the alarm is preparing or ringing
 * deactivates it.
 */
package de.br.radio.audio.alarmclock

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import de.br.radio.audio.R
import de.br.radio.audio.di.RadioAudioComponentProvider
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.util.getPreferredStreamUrl
import de.br.radio.data.util.getStationFromQuery
import de.br.radio.tracking.TrackingMeta
import fragment.Station
import app.di.Components
import de.br.radio.data.api.gateway.BRRadioGraphQlGateway
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlarmClockService : Service() {

    lateinit var alarmClock: AlarmClockManager

    override fun onCreate() {
        super.onCreate()
        // Being lateinit, alarmClock throws on first access if this branch is skipped.
        if (application is RadioAudioComponentProvider) {
            alarmClock = ((application as RadioAudioComponentProvider)
                .radioAudioComponent.alarmClockProvider).get()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            when (intent.action) {
                "de.br.radio.audio.alarmclock.ALARM_FIRED" -> {
                    // On Android O and later the receiver starts this service with
                    // startForegroundService, so startForeground is called here before the slower
                    // station lookup.
                    showAlarmNotification()
                    // The station lookup may hit the network, so it runs on IO. The player calls
                    // then run on Main.
                    CoroutineScope(Dispatchers.IO).launch {
                        val station = requestStationData()
                        GlobalScope.launch(Dispatchers.Main) {

                            // A null station means there was no alarm preference or no lookup
                            // produced one, so the alarm rings without a stream.
                            if (station == null) {
                                alarmClock.startRinging()
                            } else {
                                val manager = alarmClock
                                val streamUrl = station.getPreferredStreamUrl(manager.streamPreferences)
                                val streams = station.livestreams
                                // Prefer the configured stream, otherwise fall back to the first one
                                val stream = streams?.firstOrNull { it.fragments.stream.url == streamUrl }
                                    ?.fragments?.stream
                                    ?: streams?.firstOrNull()?.fragments?.stream
                                // A station without any livestream also falls back to plain
                                // ringing.
                                if (stream != null) {
                                    PlayerManager.player.setConfig(manager.playerConfig)
                                    // State goes PREPARE_TO_RING, then playback starts, then
                                    // RINGING, and onTaskRemoved deactivates the alarm in either
                                    // state.
                                    manager.updateState(RadioAlarmClockState.PREPARE_TO_RING)
                                    PlayerManager.play(
                                        stream,
                                        station,
                                        sourceView = TrackingMeta.SourceView.AlarmClock
                                    )
                                    manager.updateState(RadioAlarmClockState.RINGING)
                                } else {
                                    alarmClock.startRinging()
                                }
                                // Cancel the pending alarm broadcasts
                                manager.alarmScheduler?.let { scheduler ->
                                    val alarmIntent = Intent("de.br.radio.audio.alarmclock.ALARM_FIRED")
                                    val context = scheduler.context
                                    alarmIntent.setClass(context, RadioAlarmsReceiver::class.java)
                                    // This PendingIntent has request code 0 and the bare
                                    // ALARM_FIRED intent aimed at RadioAlarmsReceiver, so cancel
                                    // matches only broadcasts created with that same request code
                                    // and intent.
                                    val broadcast = PendingIntent.getBroadcast(
                                        context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE
                                    )
                                    val alarmManager = scheduler.alarmManager
                                    if (broadcast != null) {
                                        alarmManager.cancel(broadcast)
                                    }
                                    // A second cancel targets a broadcast keyed by the scheduler's
                                    // hashCode as request code together with
                                    // AlarmIntents.alarmIntent.
                                    alarmManager.cancel(
                                        PendingIntent.getBroadcast(
                                            context,
                                            scheduler.hashCode(),
                                            AlarmIntents.alarmIntent,
                                            PendingIntent.FLAG_IMMUTABLE
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // With START_STICKY the system may recreate the service with a null intent, which the null
        // check above ignores.
        return START_STICKY
    }

    /**
     * Only runs on Android O and later. It registers the "AlarmClock" channel and builds an
     * ongoing notification that opens the manager's main activity class.
     */
    private fun showAlarmNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = getString(R.string.alarmclock_channel_name)
            val channelDescription = getString(R.string.alarmclock_channel_description)
            val channel = NotificationChannel("AlarmClock", channelName, NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = channelDescription
            NotificationManagerCompat.from(applicationContext).createNotificationChannel(channel)

            val notification = NotificationCompat.Builder(applicationContext, "AlarmClock")
                .setOngoing(true)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.ic_alarm_clock)
                .setContentTitle(getString(R.string.notification_alarm_clock))
                .setContentIntent(
                    PendingIntent.getActivity(
                        applicationContext,
                        0,
                        Intent(applicationContext, alarmClock.mainActivityClass),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
                .setAutoCancel(false)
                .setContentText(alarmClock.notificationText.toString())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .build()
            // The foreground notification with id 1337 is removed right away by
            // stopForeground(true).
            startForeground(1337, notification)
            @Suppress("DEPRECATION")
            stopForeground(true)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Returns null when alarmPref is null. Otherwise it tries getChannel first and calls
     * fetchChannel only when that gives no station. An exception from fetchChannel is swallowed,
     * leaving the result null.
     */
    private suspend fun requestStationData(): Station? {
        var data: Station? = null
        alarmClock.alarmPref?.let { channel ->
            val gateway = Components.dataComponent.gateway as BRRadioGraphQlGateway
            withContext(Dispatchers.IO) {
                data = gateway.getChannel(channel)
                    ?.getStationFromQuery()
                if (data == null) {
                    try {
                        data = gateway.fetchChannel(channel)
                            ?.getStationFromQuery()
                    } catch (ignore: Exception) {
                    }
                }
            }
        }
        return data
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Only an alarm that is preparing or ringing is deactivated when the task is swiped away.
        if (alarmClock.stateLiveData.value == RadioAlarmClockState.RINGING ||
            alarmClock.stateLiveData.value == RadioAlarmClockState.PREPARE_TO_RING
        ) {
            alarmClock.deactivate()
        }
    }

    companion object {
        /**
         * Zero flag value that RadioAlarmsReceiver reads.
         */
        const val NO_FLAGS = 0
    }
}
