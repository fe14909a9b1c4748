/*
 * Counts down a sleep timer and stops playback at its end; SleepTimerController holds the end
 * time, the coroutine scope, the label and the LiveData that receives the remaining milliseconds.
 * startRunnable publishes the remaining time each second, then plays the end sound of the station
 * type found by the label, pauses the player and cancels the controller.
 */
package de.br.radio.audio.player

import androidx.lifecycle.MutableLiveData
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import de.br.radio.tracking.TrackingMeta.SourceView
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.di.Components
import station.StationTypeLookup

class SleepTimer(private val controller: SleepTimerController) {

    fun startRunnable(): Job =
        controller.scope.launch {
            // Publishes the remaining time every second until the timer is cleared or has run out
            while (controller.sleepEndMillis != null && ((controller.pendingStateLiveData.value as Long?) ?: 0L) >= 0L) {
                val remainingMillis = controller.sleepEndMillis!! - System.currentTimeMillis()

                controller.pendingStateLiveData.value = remainingMillis
                delay(1_000)
            }

            // This part also runs when sleepEndMillis turns null and ends the loop; only
            // cancelling the Job while it waits in delay skips it. An unknown label plays no sound
            // but still pauses.
            val stationType = StationTypeLookup.byId(controller.timerLabel)
            stationType?.let {
                val ctx = Components.dataComponent.appContext
                ExoPlayer.Builder(ctx).build().apply {
                    // The end sound's own player is released once the sound has played or failed.
                    addListener(object : Player.Listener {
                        override fun onEvents(player: Player, events: Player.Events) {
                            if (player.playbackState == Player.STATE_ENDED || player.playerError != null) player.release()
                        }
                    })
                    setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(it.timerEndedAudioType.localRes)))
                    prepare()
                    play()
                }
            }

            PlayerManager.pause(SourceView.SleepTimer)
            controller.cancel()
        }

    /**
     * CUSTOM has no preset length, so its minutes is null; FIFTEEN holds 900000 ms, which minutes
     * turns into 15.
     */
    enum class State(var milliseconds: Long?) {
        FIFTEEN(milliseconds = 1000 * 60 * 15L),
        THIRTY(milliseconds = 1000 * 60 * 30L),
        FORTY_FIVE(milliseconds = 1000 * 60 * 45L),
        SIXTY(milliseconds = 1000 * 60 * 60L),
        CUSTOM(milliseconds = null);

        val minutes: Long?
            get() = milliseconds?.let { TimeUnit.MILLISECONDS.toMinutes(it) }
    }
}
