/*
 * Keeps one radio alarm: its time, its station and a state of DEACTIVATED, ACTIVATED or RINGING,
 * all mirrored in shared preferences so that a new instance restores them. start stores the next
 * occurrence as "alarm_date", schedules a broadcast to RadioAlarmsReceiver and sets ACTIVATED.
 * startRinging replaces the player's queue with the alarm station and sets RINGING. deactivate
 * cancels the broadcasts, stops alarm playback and returns to DEACTIVATED. Every state change goes
 * through setState, and tracking only reports while the state is still ACTIVATED, so call order
 * matters.
 */
package de.br.radio.audio.alarmclock

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.prefs.StationType
import de.br.radio.data.util.DateFormatUtils
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import scheduling.AlarmManagerHolder
import de.br.radio.data.prefs.StreamUrlPreferences
import player.PlayerConfig
import preferences.DefaultPrefs
import java.util.Date
import java.util.Calendar
import app.di.Components

class AlarmClockManager(val context: Context) {

        val prefs: SharedPreferences =
            context.getSharedPreferences(DefaultPrefs.sharedPreferencesName(context), Context.MODE_PRIVATE)

        /**
         * Defaults to 07:00 until the init block restores a stored alarm date.
         */
        @JvmField
        var hour: Int = 7
        @JvmField
        var minute: Int = 0
        var alarmPref: String?
        @JvmField
        var stationTitle: String?
        var receiverClass: Class<*>? = null
        /**
         * Starts from the stored "alarm_state" ordinal, or DEACTIVATED when none is stored, so
         * observers see the last state at once.
         */
        @JvmField
        val stateLiveData: LiveData<RadioAlarmClockState> = MutableLiveData(
            RadioAlarmClockState.values()[
                context.getSharedPreferences(DefaultPrefs.sharedPreferencesName(context), Context.MODE_PRIVATE)
                    .getInt("alarm_state", RadioAlarmClockState.DEACTIVATED.ordinal)
            ]
        )

        /**
         * Declared with null above the init block so that the holder assigned there is not
         * overwritten, because Kotlin runs initializers in textual order.
         */
        private var scheduler: AlarmManagerHolder? = null

        /** The holder the alarm is scheduled and cancelled with; null without an AlarmManager. */
        val alarmScheduler: AlarmManagerHolder? get() = scheduler
        val alarmManagerHolder: AlarmManagerHolder? get() = scheduler
        val preferences: SharedPreferences get() = prefs
        val state: LiveData<RadioAlarmClockState> get() = stateLiveData
        val alarmState: LiveData<RadioAlarmClockState> get() = stateLiveData
        val mainActivityClass: Class<*>? get() = receiverClass
        val streamPreferences: StreamUrlPreferences by lazy { StreamUrlPreferences(context) }
        val playerConfig: PlayerConfig get() = PlayerManager.getPlayerConfig2()

        /** The alarm notification's text: the alarm time and the station. */
        val notificationText: CharSequence
            get() = String.format("%02d:%02d %s", hour, minute, stationTitle ?: StationType.B1.title)

        /** The station the alarm plays; setting it stores its title and id. */
        var stationType: StationType?
            get() = StationType.byId(alarmPref)
            set(value) {
                stationTitle = value?.title
                alarmPref = value?.id
                persist()
            }

        fun updateState(state: RadioAlarmClockState) = setState(state)

        /** Re-emits the state so observers redraw after the alarm time or station changed. */
        fun notifyAlarmChanged() {
            (stateLiveData as MutableLiveData<RadioAlarmClockState>).value = stateLiveData.value
        }

        /** Cancels an active alarm; an inactive one is left for the time picker to set. */
        fun toggleAlarm() {
            if (isActive) deactivate() else notifyAlarmChanged()
        }
        /**
         * Built during construction with this instance, before the init block has run.
         */
        private val playbackListener: AlarmPlayerListener = AlarmPlayerListener(this)

        /**
         * Sets the alarm to the next [hour]:[minute] with [type] (B1 when null), stores the time as
         * "alarm_date", schedules the broadcast that [deactivate] cancels, and activates the state.
         */
        fun start(type: StationType?, hour: Int, minute: Int) {
            this.hour = hour
            this.minute = minute
            // The setter persists the title and id, so the station is stored before the alarm is
            // scheduled.
            stationType = type ?: StationType.B1
            val time = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                // A time already passed today rings tomorrow.
                if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, 1)
            }
            // Written with commit so trackAlarmAction can read the new time right after.
            prefs.edit().putLong("alarm_date", time.timeInMillis).commit()
            // Without an AlarmManager nothing is scheduled, but the state still becomes ACTIVATED.
            scheduler?.let { holder ->
                val intent = Intent("de.br.radio.audio.alarmclock.ALARM_FIRED")
                intent.setClass(holder.context, RadioAlarmsReceiver::class.java)
                // Request code 0 and the same action and receiver class as in deactivate, so both
                // calls refer to the same PendingIntent. FLAG_UPDATE_CURRENT reuses an existing
                // one.
                val broadcast = PendingIntent.getBroadcast(
                    holder.context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                // Without a screen class to open, an exact wake-up alarm is set instead of an alarm clock.
                AlarmSchedulerImpl(holder, if (receiverClass != null) 1 else 0).schedule(time, broadcast, receiverClass)
            }
            // Must come before trackAlarmAction, which returns early unless the state is
            // ACTIVATED.
            setState(RadioAlarmClockState.ACTIVATED)
            trackAlarmAction(true)
        }

        init {
            // Restore hour and minute from the stored alarm date ("HH:mm").
            context.getSharedPreferences(DefaultPrefs.sharedPreferencesName(context), Context.MODE_PRIVATE)
                .getLong("alarm_date", -1L)
                .takeIf { it >= 0L }
                ?.let { timestamp ->
                    val time = DateFormatUtils.formatHourMinute24(Date(timestamp))
                    // A formatted "06:45" splits into "06" and "45", which gives hour 6 and minute
                    // 45. Any other shape leaves the defaults.
                    val parts = time.split(":")
                    if (time.isNotEmpty() && parts.size == 2) {
                        hour = parts[0].toInt()
                        minute = parts[1].toInt()
                    }
                }

            alarmPref = context.getSharedPreferences(DefaultPrefs.sharedPreferencesName(context), Context.MODE_PRIVATE)
                .getString("alarm_pref", null)
            stationTitle = context.getSharedPreferences(DefaultPrefs.sharedPreferencesName(context), Context.MODE_PRIVATE)
                .getString("station_title", null)

            // The safe cast leaves scheduler null when no AlarmManager is returned.
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE)

            (alarmManager as? AlarmManager)?.let { manager ->
                scheduler = AlarmManagerHolder(context, manager)
            }
        }

        fun deactivate() {
            // Runs first, while the old state is still in place, so a cancel is tracked only when
            // the alarm was ACTIVATED.
            trackAlarmAction(false)
            PlayerManager.getAudioPlayer().playerListeners.remove(playbackListener)
            scheduler?.let { holder ->
                val intent = Intent("de.br.radio.audio.alarmclock.ALARM_FIRED")
                intent.setClass(holder.context, RadioAlarmsReceiver::class.java)
                // This lookup matches the PendingIntent that start created, so cancelling it
                // removes the scheduled alarm.
                val broadcast = PendingIntent.getBroadcast(holder.context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                if (broadcast != null) {
                    holder.alarmManager.cancel(broadcast)
                }
                // Also cancels a broadcast keyed by the holder's hash code and
                // AlarmIntents.alarmIntent.
                holder.alarmManager.cancel(
                    PendingIntent.getBroadcast(
                        holder.context,
                        holder.hashCode(),
                        AlarmIntents.alarmIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }

            // Checked before setState, because afterwards the state is always DEACTIVATED.
            if (stateLiveData.value == RadioAlarmClockState.RINGING) {
                PlayerManager.stopForSource(TrackingMeta.SourceView.AlarmClock)
            }
            PlayerManager.getPlayerConfig2().isAlarmRinging = false
            PlayerManager.updateFabState(false)

            setState(RadioAlarmClockState.DEACTIVATED)
        }

        val isActive: Boolean
            get() = stateLiveData.value === RadioAlarmClockState.ACTIVATED
                    || stateLiveData.value === RadioAlarmClockState.RINGING

        /**
         * Persists [stationTitle] and [alarmPref], falling back to [StationType.B1].
         */
        fun persist() {
            // Each value falls back to B1, so the stored title and id are never null after this
            // runs.
            prefs.edit()
                .putString("station_title", stationTitle ?: StationType.B1.title)
                .commit()
            prefs.edit()
                .putString("alarm_pref", alarmPref ?: StationType.B1.id)
                .commit()
        }

        fun trackAlarmAction(activate: Boolean) {
            // Only an ACTIVATED state with a stored alarm date yields a time. In every other case
            // the method returns and tracks nothing.
            val time = when (stateLiveData.value) {
                RadioAlarmClockState.ACTIVATED ->
                    context.getSharedPreferences(DefaultPrefs.sharedPreferencesName(context), Context.MODE_PRIVATE)
                        .getLong("alarm_date", -1L)
                        .takeIf { it >= 0L }
                else -> null
            } ?: return

            val stationType = StationType.byTitle(stationTitle)
            // Uses the station's tracking title when the stored title matches a station, then the
            // raw title, then an empty string.
            val stationName = stationType?.trackingTitle ?: stationTitle ?: ""
            // An alarm at 07:05 is reported as "07:05".
            val broadcast = DateFormatUtils.formatHourMinute24(Date(time))

            Components.trackingComponent.tracker().track(
                Tracking.Contextual.Interaction(
                    if (activate) {
                        Tracking.ContextualAction.AlarmClockSet(broadcast)
                    } else {
                        Tracking.ContextualAction.AlarmClockCancel
                    },
                    TrackingMeta.SourceView.AlarmClock,
                    mapOf(
                        Pair(
                            TrackingMeta.Parameter.BroadcastService,
                            stationName
                        )
                    )
                )
            )
        }

        fun startRinging() {
            // An alarm that fires during playback leaves the current stream untouched and stays
            // ACTIVATED.
            if (PlayerManager.isPlaying()) {
                return // Do not start ringing while already playing.
            }

            // Reads the stored id, not alarmPref, and gives up when it matches no station.
            val stationType = StationType.byId(
                context.getSharedPreferences(DefaultPrefs.sharedPreferencesName(context), Context.MODE_PRIVATE)
                    .getString("alarm_pref", null)
            ) ?: return

            // Set before the queue is rebuilt, so the queued alarm item is built while the flag is
            // true.
            PlayerManager.getPlayerConfig2().isAlarmRinging = true
            PlayerManager.updateFabState(false)

            val alarmItem = AlarmClockInfoProvider(context, stationType)

            PlayerManager.getAudioPlayer().apply {
                // Removing the listener before adding it again keeps it from being registered
                // twice.
                playerListeners.remove(playbackListener)
                stop(true)
                playQueue.reset()
                playQueue.queue().add(alarmItem)
                updateMediaQueue()
                // apply returns the player itself, so the state is set to RINGING before play()
                // starts the alarm item.
                updateMetadata()
                updatePlaybackState(playbackStateBuilder)
            }.also { setState(RadioAlarmClockState.RINGING) }
                .play()
                .also { PlayerManager.getAudioPlayer().addPlayerListener(playbackListener) }

            // Forget the previous cover image URL.
            PlayerManager.getCoverImageHelper().imageUrl = null
        }

        /**
         * MutableLiveData.setValue must run on the main thread. The ordinal is saved
         * asynchronously with apply and read back by the next instance.
         */
        fun setState(state: RadioAlarmClockState) {
            @Suppress("UNCHECKED_CAST")
            (stateLiveData as MutableLiveData<RadioAlarmClockState>).value = state
            context.getSharedPreferences(DefaultPrefs.sharedPreferencesName(context), Context.MODE_PRIVATE)
                .edit()
                .putInt("alarm_state", state.ordinal)
                .apply()
        }
    }

/** The names callers use for the alarm clock. */
typealias AlarmClockController = AlarmClockManager
typealias RadioAlarmClock = AlarmClockManager

/** Set while the alarm plays through the player; the queued items carry it to the engine. */
private var alarmRinging = false

/**
 * Backed by one file-level variable, so every PlayerConfig instance shares the same value.
 */
var PlayerConfig.isAlarmRinging: Boolean
    get() = alarmRinging
    set(value) {
        alarmRinging = value
    }
