/*
 * Runs one of many small unrelated actions against a single target object, with the integer type
 * fixed at construction choosing the branch and the cast applied to the target. Most branches
 * forward to one call on the target. Others carry real logic: stepping spring animations for one
 * frame and rescheduling the next frame, loading emoji font metadata and reporting it to a
 * callback, resetting a bandwidth meter when the network type changes, and delivering a pending
 * value at most once. Nothing is shared between branches except the target itself.
 */
package app.tasks

import app.allocator.MeterReference
import app.audio.AudioServices
import app.controllers.ScreenController
import app.controllers.SelectionState
import app.controllers.StateNotifier
import app.dispatch.EmojiMetadataRepo
import app.dispatch.FontMetadataLoader
import app.listeners.PathClickListener
import app.media.AudioSessionTask
import app.media.HandlerWrapper
import app.media.Logger
import app.media.NetworkTypeUpdate
import app.overlay.AlarmManagerHolder
import app.overlay.AttachListener
import app.overlay.AttachRequest
import app.pending.PendingCallback
import app.pending.ValueCallback
import app.radio.support.AnimationHandler
import app.radio.support.DurationScaleListener
import app.radio.support.FrameCallbackAdapter
import app.radio.support.SpringAnimation
import app.typeface.TypefaceFactory
import app.ui.compat.AnalyticsCollector
import app.ui.compat.AnalyticsEvent
import app.util4.AppHelpers
import app.util4.TraceHelper
import app.views.ViewTask
import app.work.WorkQueue
import de.dradefen.audiothek.radio.migration.stories.domain.StoryInteractionHandler
import de.dradefen.audiothek.radio.migration.stories.domain.StoryStateUpdate
import de.br.radio.ui.player.PlayerListAdapter
import de.br.radio.ui.player.PlayerTimelineAdapter
import de.br.radio.ui.station.children.highlight.DataComponentProvider
import operation.PlaybackTimer
import operation.TimerState
import android.animation.ValueAnimator
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.Choreographer
import android.widget.EditText
import android.widget.FrameLayout
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.text.font.v_2
import androidx.media3.session.MediaSessionService
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import com.github.appintro.AppIntroBase
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.common.base.q_2
import com.google.firebase.inappmessaging.internal.ForegroundNotifier
import com.google.firebase.installations.FirebaseInstallations
import java.util.Locale
import java.util.logging.Level
import kotlin.math.max
import kotlin.math.min

/**
 * Runnable that runs one of several small tasks against [target];
 * [type] selects which task is run.
 */
class DispatchRunnable(val target: Any, val type: Int) : Runnable {
    /**
     * Each branch casts target to the class it expects, so a target that does not match the type
     * throws ClassCastException at that cast before any work is done.
     */
    override fun run() {
        when (type) {
            0 -> {
                // The work is not done here: the runner is wrapped in a TaskDispatcher with type 3
                // and enqueued, so it runs later in the queue's own order.
                val outer = target as TaskRunner
                (outer.workQueue as WorkQueue).enqueue(TaskDispatcher(outer, 3))
            }
            1 -> {
                val outer = target as AnimationHandler
                // The handler whose callbacks are stepped is taken from frameCallback.delegate,
                // not from target directly.
                val animations = outer.frameCallback
                // Read once, so every animation stepped in this pass sees the same frame time and
                // lastFrameTime values stay consistent with each other.
                val frameTimeMillis = SystemClock.uptimeMillis()
                val composer = animations.delegate
                val handler = composer as AnimationHandler
                val currentTime = SystemClock.uptimeMillis()
                var index = 0
                val animationHandles = handler.callbacks
                // Size is re-read on every pass, so callbacks appended while the loop runs are
                // stepped in this same frame.
                while (index < animationHandles.size) {
                    run frame@{
                        // Removed animations leave null slots; return@frame leaves only the run
                        // block, so index++ below still runs and the loop moves on.
                        val springAnimation = animationHandles[index] as SpringAnimation? ?: return@frame
                        // An animation with a delayed start is skipped until its start time has
                        // passed; on the first frame after that, the entry is dropped and it
                        // animates normally.
                        val delayedTime = handler.delayedStartTimes[springAnimation] as Long?
                        if (delayedTime != null) {
                            if (delayedTime < currentTime) {
                                handler.delayedStartTimes.remove(springAnimation)
                            } else {
                                return@frame
                            }
                        }
                        val lastFrameTime = springAnimation.lastFrameTime
                        // Zero marks an animation that has not drawn yet: the first frame only
                        // records the time and pushes the current value, with no spring step.
                        if (lastFrameTime == 0L) {
                            springAnimation.lastFrameTime = frameTimeMillis
                            springAnimation.setPropertyValue(springAnimation.value)
                        } else {
                            springAnimation.lastFrameTime = frameTimeMillis
                            val sAnimationScale = SpringAnimation.frameHandler().durationScale
                            // Elapsed time is stretched by the system duration scale: 16 ms
                            // between frames at scale 0.5 counts as 32 ms, and at scale 2 as 8 ms.
                            // Scale 0 gives Int.MAX_VALUE, so the spring reaches rest in one step.
                            val timeElapsed = if (sAnimationScale == 0.0f) {
                                Int.MAX_VALUE.toLong()
                            } else {
                                ((frameTimeMillis - lastFrameTime) / sAnimationScale).toLong()
                            }
                            val done: Boolean
                            // An end request skips the physics: any pending target is applied, the
                            // value snaps to the final position with zero velocity, and the
                            // animation ends this frame.
                            if (springAnimation.endRequested) {
                                // Float.MAX_VALUE serves as the "no pending position" marker, so
                                // it is reset to that value once the pending target has been
                                // taken.
                                if (springAnimation.pendingPosition != Float.MAX_VALUE) {
                                    val springAnimation2 = springAnimation.spring
                                    springAnimation2.finalPosition = springAnimation.pendingPosition.toDouble()
                                    springAnimation.pendingPosition = Float.MAX_VALUE
                                }
                                springAnimation.value = springAnimation.spring.finalPosition.toFloat()
                                springAnimation.velocity = 0.0f
                                springAnimation.endRequested = false
                                done = true
                            } else {
                                // A new target that arrives mid-flight is blended in: the first
                                // half of the elapsed time steps toward the old final position,
                                // then the target is swapped and the second half steps from that
                                // midway state. For example, 32 ms becomes two 16 ms steps.
                                if (springAnimation.pendingPosition != Float.MAX_VALUE) {
                                    val massState = springAnimation.spring.updateValues(
                                        springAnimation.value.toDouble(),
                                        springAnimation.velocity,
                                        timeElapsed / 2
                                    )
                                    val springAnimation3 = springAnimation.spring
                                    springAnimation3.finalPosition = springAnimation.pendingPosition.toDouble()
                                    springAnimation.pendingPosition = Float.MAX_VALUE
                                    val nextState = springAnimation3.updateValues(massState.value.toDouble(), massState.velocity, timeElapsed / 2)
                                    springAnimation.value = nextState.value
                                    springAnimation.velocity = nextState.velocity
                                } else {
                                    val nextState = springAnimation.spring.updateValues(
                                        springAnimation.value.toDouble(),
                                        springAnimation.velocity,
                                        timeElapsed
                                    )
                                    springAnimation.value = nextState.value
                                    springAnimation.velocity = nextState.velocity
                                }
                                // Keeps the value between minValue and Float.MAX_VALUE after the
                                // physics step.
                                springAnimation.value = max(springAnimation.value, springAnimation.minValue)
                                springAnimation.value = min(springAnimation.value, Float.MAX_VALUE)
                                // The animation counts as finished only when both speed and
                                // distance to the target are under their thresholds; it then snaps
                                // exactly onto the target.
                                done = if (Math.abs(springAnimation.velocity) < springAnimation.spring.velocityThreshold && Math.abs(springAnimation.value - springAnimation.spring.finalPosition.toFloat()) < springAnimation.spring.valueThreshold) {
                                    springAnimation.value = springAnimation.spring.finalPosition.toFloat()
                                    springAnimation.velocity = 0.0f
                                    true
                                } else {
                                    false
                                }
                            }
                            // The clamp is repeated here so the end-request path, which skips the
                            // one above, is also bounded before the value is written to the
                            // property.
                            springAnimation.value = min(springAnimation.value, Float.MAX_VALUE)
                            springAnimation.value = max(springAnimation.value, springAnimation.minValue)
                            springAnimation.setPropertyValue(springAnimation.value)
                            // endAnimation runs only after the final value has been pushed, so the
                            // last frame lands on the final position.
                            if (done) {
                                springAnimation.endAnimation()
                            }
                        }
                    }
                    index++
                }
                // Null slots are compacted only when the list is flagged dirty. Removing from the
                // back keeps the indices of slots not yet visited valid.
                if (handler.listDirty) {
                    for (idx in animationHandles.size - 1 downTo 0) {
                        if (animationHandles[idx] == null) {
                            animationHandles.removeAt(idx)
                        }
                    }
                    // With no animations left on Android 13 or later, the duration-scale listener
                    // is unregistered and its holder cleared.
                    if (animationHandles.size == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ValueAnimator.unregisterDurationScaleChangeListener(handler.scaleListenerHolder.primary as DurationScaleListener)
                        handler.scaleListenerHolder.primary = null
                    }
                    handler.listDirty = false
                }
                // The next frame is requested only while animations remain, so the frame loop
                // stops by itself once the list is empty.
                if (animationHandles.size > 0) {
                    (handler.choreographerHolder.primary as Choreographer).postFrameCallback(FrameCallbackAdapter(handler.frameTask))
                }
            }
            2 -> {
                val outer = target as FontMetadataLoader
                // A null callback at start means there is no one to report to, so no fetch is
                // attempted.
                synchronized(outer.lock) {
                    if (outer.callback == null) return
                }
                try {
                    val result = outer.fetchFonts()
                    val resultCode = result.resultCode
                    if (resultCode == 2) {
                        // only waits until the lock is free
                        synchronized(outer.lock) {
                        }
                    }
                    // Any non-zero code, including 2 after the lock wait, is thrown and ends up in
                    // the catch below as an onFailed report.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    // The trace sections are nested, and each is closed in a finally block, so the
                    // outer buildTypeface section is ended even when typeface creation or metadata
                    // parsing throws.
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    val metadataRepo = try {
                        TraceHelper.beginSection("TypefaceCompat.createFromFontInfo")
                        val typeface = try {
                            TypefaceFactory.IMPL.k(
                                outer.context,
                                arrayOf(result),
                                0
                            )
                        } finally {
                            Trace.endSection()
                        }
                        val emojiMetadata = DataComponentProvider.mapFontBuffer(outer.context, result.uri)
                        // The typeface and the mapped metadata buffer are both required; either
                        // one being null fails the whole load.
                        if (emojiMetadata == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            EmojiMetadataRepo(typeface, AppHelpers.readEmojiMetadata(emojiMetadata))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock because it may have been cleared
                    // while the font was loading; a null callback means the result is dropped.
                    synchronized(outer.lock) {
                        outer.callback?.onLoaded(metadataRepo)
                    }
                    // cleanUp runs after both success and failure, outside the lock.
                    outer.cleanUp()
                } catch (t: Throwable) {
                    // Every failure reaches onFailed: a bad result code, a missing file, or any
                    // exception thrown while building the repo.
                    synchronized(outer.lock) {
                        outer.callback?.onFailed(t)
                    }
                    outer.cleanUp()
                }
            }
            3 -> {
                (target as CarouselLayoutManager).j1()
            }
            4 -> {
                val outer = target as NetworkTypeUpdate
                // Returns with nothing done when the reference no longer yields a listener.
                val refObj = outer.listenerRef.get() as MeterReference? ?: return
                val mobileNetworkType = outer.networkTypeObserver.networkType()
                val meter = refObj.meter
                synchronized(meter) {
                    val previousNetworkType = meter.networkType
                    // The meter is reset only if its previous type is 0 or it resets on every
                    // change, and also only if the type actually changed or no country code is
                    // known yet. For example, previous 0 and new 5 proceeds, while previous 3
                    // without resetOnNetworkChange is skipped.
                    if ((previousNetworkType == 0 || meter.resetOnNetworkChange) && (previousNetworkType != mobileNetworkType || meter.countryCode == null)) {
                        meter.networkType = mobileNetworkType
                        when (mobileNetworkType) {
                            // For these types the new value is stored, but the country code,
                            // bitrate and counters are left unchanged.
                            1, 0, 8 -> return
                        }
                        if (meter.countryCode == null) {
                            val context = meter.context
                            val tag = Logger.TAG
                            // The country comes from the network's ISO code when the telephony
                            // service exists and reports a non-empty value. Otherwise it falls
                            // back to the default locale's country.
                            val telephonyManager = context?.getSystemService("phone") as TelephonyManager?
                            val cachedCountryIso = telephonyManager?.networkCountryIso
                            meter.countryCode = if (telephonyManager != null && !TextUtils.isEmpty(cachedCountryIso)) {
                                q_2.F(cachedCountryIso)
                            } else {
                                q_2.F(Locale.getDefault().country)
                            }
                        }
                        // The open sample is reported with the new initial bitrate before the
                        // counters are cleared, so its elapsed time (0 when no transfer is active)
                        // and byte count reflect the period before the reset.
                        meter.bitrate = meter.initialBitrate(mobileNetworkType)
                        val currentTime = SystemClock.elapsedRealtime()
                        meter.reportSample(
                            if (meter.activeTransfers > 0) (currentTime - meter.sampleStartMs).toInt() else 0,
                            meter.bytesSinceSample,
                            meter.bitrate
                        )
                        meter.sampleStartMs = currentTime
                        meter.bytesSinceSample = 0L
                        meter.totalBytes = 0L
                        meter.totalElapsedMs = 0L
                        val percentile = meter.percentile
                        // The percentile state is emptied as well, so estimates after the change
                        // start with no history.
                        percentile.entries.clear()
                        percentile.sortOrder = -1
                        percentile.nextIndex = 0
                        percentile.weightSum = 0
                    }
                }
            }
            5 -> {
                val outer = target as AnalyticsCollector
                val eventTime = outer.currentEventTime()
                // The event is sent before the listeners are released, using one event time for
                // both the send and the event object.
                outer.sendEvent(eventTime, 1028, AnalyticsEvent(eventTime, 5))
                outer.listeners.release()
            }
            6 -> {
                val outer = target as PlaybackTimer
                // Below 300,000 ms (five minutes) nothing happens. At or above it, a refresh is
                // flagged and the count starts again from zero.
                if (outer.elapsedMs >= 300_000L) {
                    val state = (outer.owner.state as TimerState)
                    state.refreshRequested = true
                    outer.elapsedMs = 0L
                }
            }
            7 -> {
                RippleHostView.a(target as RippleHostView)
            }
            8 -> {
                (target as PathClickListener).invoke()
            }
            9 -> {
                val outer = target as androidx.media3.exoplayer.b_2
                if (outer.c.d) {
                    outer.a.c.W0(3, false)
                }
            }
            10 -> {
                val outer = target as androidx.media3.exoplayer.B_2
                val tag = Logger.TAG
                // A fresh audio session id is stored on the dispatcher in any case, but the task
                // that passes it on is posted only while the handler's looper thread is still
                // alive.
                val audioSessionId = AudioServices.audioManager(outer.g).generateAudioSessionId()
                val dispatcher = outer.W
                dispatcher.audioSessionId = audioSessionId
                val task = AudioSessionTask(dispatcher, audioSessionId, 0)
                val wrapper = dispatcher.eventHandler as HandlerWrapper
                if (wrapper.handler.looper.thread.isAlive) {
                    wrapper.post(task)
                }
            }
            11 -> {
                (target as v_2).N()
            }
            12 -> {
                val outer = target as DefaultTimeBar
                outer.d(false)
            }
            13 -> {
                val outer = target as PlayerControlView
                outer.s()
            }
            14 -> {
                val outer = target as PlayerView
                outer.invalidate()
            }
            15 -> {
                val outer = target as MediaSessionService
                synchronized(outer.c) {
                }
            }
            16 -> {
                val outer = target as PendingCallback
                // The dispatched flag makes this run at most once. Even without a listener, the
                // callback is removed from its owner's pending set and marked as dispatched.
                if (!outer.dispatched) {
                    val listener = outer.listener
                    if (listener != null) {
                        listener.onValue(outer.value)
                    }
                    outer.owner.pending.remove(outer)
                    outer.dispatched = true
                }
            }
            17 -> {
                val outer = target as ValueCallback
                outer.deliver(null)
            }
            18 -> {
                val outer = target as AlarmManagerHolder
                // With no listener set, nothing happens. Otherwise the stored request and
                // container are passed along with true.
                val listener = outer.listener as AttachListener?
                listener?.onAttach(outer.request as AttachRequest, outer.container as FrameLayout, true)
            }
            19 -> {
                val outer = target as PlayerTimelineAdapter
                outer.enabled = false
            }
            20 -> {
                AppIntroBase.g(target as AppIntroBase)
            }
            21 -> {
                val outer = target as EditText
                // Focus is requested first, and the ViewTask of type 2 is posted so it runs after
                // the current message, once the focus change has been applied.
                outer.requestFocus()
                outer.post(ViewTask(outer, 2))
            }
            22 -> {
                val closeable = target as AutoCloseable
                try {
                    // Any Exception from close() is logged at WARNING and not rethrown; throwables
                    // that are not Exceptions still propagate.
                    closeable.close()
                } catch (e: Exception) {
                    if (e is InterruptedException) {
                        // Restores the thread's interrupted status that was consumed by the
                        // InterruptedException, so later code on this thread can still see it.
                        Thread.currentThread().interrupt()
                    }
                    com.google.common.util.concurrent.v_2.a.a().log(Level.WARNING, "thrown by close()", e)
                }
            }
            23 -> {
                ForegroundNotifier.a(target as ForegroundNotifier)
            }
            24 -> {
                val outer = target as FirebaseInstallations
                FirebaseInstallations.d(outer)
            }
            25 -> {
                (target as ScreenController).refresh()
            }
            26 -> {
                val outer = target as SelectionState
                // Uses -1, which no list position can be, so no item stays selected.
                outer.selectedIndex = -1
            }
            27 -> {
                val notifier = target as StateNotifier
                notifier.notifyChanged()
            }
            28 -> {
                val outer = target as PlayerListAdapter
                outer.enabled = false
            }
            else -> {
                // Any type not matched above, including negative values, is routed to this branch.
                val outer = target as StoryInteractionHandler
                val currentStory = outer.currentStory()
                // Returns with nothing done when there is no current story. Otherwise the player
                // is paused before the media state for that story's id is updated.
                if (currentStory == null) return
                val vm = outer.viewModel
                vm.pausePlayer(currentStory)
                vm.updateMediaState(currentStory.id, StoryStateUpdate.INSTANCE)
            }
        }
    }
}
