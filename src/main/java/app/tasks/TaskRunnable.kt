/*
 * Runs one of many unrelated small jobs on whatever thread executes it, picked by kind: scheduler
 * and audio setup, state updates, network type detection, playback metrics, player and playlist
 * updates, name-resolution results, analytics storage, and single-value callbacks. Each branch
 * casts target and payload to the types it expects, and no branch checks them first. All of the
 * branch's work happens inside run. Several branches post further work to a handler or executor
 * instead of finishing it here.
 */
package app.tasks

import android.app.job.JobParameters
import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Typeface
import android.media.AudioManager
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.util.LongSparseArray
import android.view.View
import androidx.constraintlayout.motion.widget.I_2
import androidx.media3.exoplayer.A_2
import androidx.media3.exoplayer.B_2
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.c0_2
import androidx.media3.exoplayer.f0_2
import androidx.media3.exoplayer.h0_2
import androidx.media3.exoplayer.hls.r_2
import androidx.media3.ui.PlayerView
import androidx.mediarouter.media.MediaRouteProviderService
import audio.AudioEventTask
import audio.AudioRenderer
import audio.AudioSinkListener
import audio.AudioEventDispatcher
import audio.AudioTrackConfig
import audiomanager.AudioManagerHolder
import capture.ContentCaptureHelper
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.R_2
import com.google.android.material.datepicker.z_2
import com.google.common.base.l_2
import com.google.common.base.q_2
import concurrent.SerialExecutor
import drm.SessionReference
import extractor.SeekMap
import fonts.FontRequestCallback
import io.grpc.a0_2
import io.grpc.b0_2
import io.grpc.g0_2
import io.grpc.internal.Q_2
import io.piano.android.analytics.model.OfflineStorageMode
import mediautil.Assertions
import mediautil.ConditionLatch
import mediautil.HandlerWrapper
import mediautil.MediaUtil
import mediautil.NetworkChangeReceiver
import mediautil.NetworkTypeObserver
import mediautil.StateHolder
import mediautil.StateTask
import mediautil.TelephonyDisplayCallback
import mediautil.ValueConsumer
import playback.PlaybackUpdate
import app.ui.compat.AnalyticsEvent
import playeranalytics.MetricsReporter
import playlist.PlaylistBundle
import resolver.OperationName
import routing.ProviderClient
import source.ProgressivePeriod
import support.AlarmManagerHolder
import timeline.Timeline
import java.io.IOException
import java.util.Date

/**
 * kind is read only in run, so a target or payload of the wrong type is not caught at construction
 * but fails with a ClassCastException when the task runs.
 */
class TaskRunnable(val kind: Int, val target: Any?, val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // Passing false tells the scheduler the job is done and should not be rescheduled.
            0 -> { JobInfoSchedulerService.c; (target as JobInfoSchedulerService).jobFinished(payload as JobParameters, false) } // Finish the scheduled job
            // The latch is opened only after the field is assigned, so a thread waiting on it sees
            // the AudioManager, which may be null if the service lookup returned none.
            1 -> { AudioManagerHolder.audioManager = (target as Context).getSystemService("audio") as AudioManager?; (payload as ConditionLatch).open() } // Obtain the AudioManager, then signal
            2 -> { // State update
                val listener = target as StateHolder
                // The new state is derived from the current one and stored before the StateTask is
                // built, so the posted task carries exactly the value now held.
                val newState = (payload as l_2<Any?, Any?>).apply(listener.state)
                listener.state = newState
                val task = StateTask(listener, newState, 1)
                val handlerWrapper = listener.handler as HandlerWrapper
                // If the handler's looper thread has died, the state is still updated but no task
                // is posted.
                if (handlerWrapper.handler.looper.thread.isAlive) { handlerWrapper.post(task) }
            }
            3 -> (target as NetworkTypeObserver).let { observer ->
                val filter = IntentFilter().apply { addAction("android.net.conn.CONNECTIVITY_CHANGE") }
                (payload as Context).registerReceiver(NetworkChangeReceiver(observer, 0), filter)
            } // Network Receiver
            4 -> { // Network type detection
                val receiver = target as NetworkChangeReceiver
                val networkInfo = receiver.owner as NetworkTypeObserver
                val context = payload as Context
                // type stays 0 when there is no ConnectivityManager or reading the active network
                // throws a SecurityException; each return@detect skips to the reporting step below
                // with the value set so far.
                var type = 0
                run detect@{
                    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return@detect
                    val info = try {
                        connectivityManager.activeNetworkInfo
                    } catch (e: SecurityException) { return@detect }
                    // An absent or disconnected network reports 1.
                    if (info == null || !info.isConnected) { type = 1; return@detect }
                    val infoType = info.type
                    if (infoType == 1) { type = 2; return@detect }
                    // Connections other than the mobile ones are mapped by their type alone.
                    if (infoType != 0 && infoType != 4 && infoType != 5) {
                        // For example an infoType of 6 yields 5, 9 yields 7, and any other
                        // non-mobile type yields 8.
                        type = when (infoType) {
                            6 -> 5
                            9 -> 7
                            else -> 8
                        }
                        return@detect
                    }
                    // Mobile connections are told apart by their subtype.
                    type = when (info.subtype) {
                        // For example subtype 13 yields 5. Subtype 20 yields 9 on Q and later, but
                        // below Q it keeps type as it is, which is still 0 at this point.
                        1, 2 -> 3
                        3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                        13 -> 5
                        18 -> 2
                        20 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 9 else type
                        else -> 6
                    }
                }

                // On S and later a result of 5 is not reported here directly; a
                // TelephonyDisplayCallback is registered and at once unregistered instead, and
                // only if that throws a RuntimeException is 5 reported as a fallback. Every other
                // case reports the detected type at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && type == 5) {
                    try {
                        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val callback = TelephonyDisplayCallback(networkInfo)
                        tm.registerTelephonyCallback(networkInfo.executor, callback)
                        tm.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) { networkInfo.updateNetworkType(5) }
                } else { networkInfo.updateNetworkType(type) }
            }
            // This and the next four branches each hand one metrics object unchanged to the
            // MetricsReporter's playback session.
            5 -> (target as MetricsReporter).playbackSession.reportTrackChangeEvent(payload as TrackChangeEvent) // Analytics Track Update
            6 -> (target as MetricsReporter).playbackSession.reportNetworkEvent(payload as NetworkEvent) // Analytics Network Update
            7 -> (target as MetricsReporter).playbackSession.reportPlaybackErrorEvent(payload as PlaybackErrorEvent) // Analytics Error Reporting
            8 -> (target as MetricsReporter).playbackSession.reportPlaybackMetrics(payload as PlaybackMetrics) // Analytics General Metrics
            9 -> (target as MetricsReporter).playbackSession.reportPlaybackStateEvent(payload as PlaybackStateEvent) // Analytics State Change
            10 -> {// Forward a string event to the analytics collector
                val dispatcher = target as AudioEventDispatcher
                MediaUtil.deviceInfo
                val collector = dispatcher.listener.player.analyticsCollector
                // The event time is taken once and used both for sendEvent and for the event
                // object, so the two agree.
                val eventTime = collector.currentEventTime()
                collector.sendEvent(eventTime, 1012, AnalyticsEvent(eventTime, payload as String, 24))
            }
            11 -> { // Post an audio event on the dispatcher's handler
                val config = payload as AudioTrackConfig?
                val dispatcher = ((target as AudioSinkListener).renderer as AudioRenderer).eventDispatcher
                // If the dispatcher has no handler nothing is posted; a null config is passed
                // through.
                dispatcher.handler?.post(AudioEventTask(dispatcher, config, 1))
            }
            12 -> ContentCaptureHelper.applyResponses(target as androidx.compose.ui.contentcapture.c_2, payload as LongSparseArray<*>) // Content capture responses
            13 -> { // View tags
                val animator = target as I_2
                val nodes = payload as Array<View>
                // A tag key of -1 means that step is skipped; otherwise every view gets the
                // current nanoTime under p, and the tag under q is cleared.
                if (animator.p != -1) { nodes.forEach { it.setTag(animator.p, System.nanoTime()) } }
                if (animator.q != -1) { nodes.forEach { it.setTag(animator.q, null) } }
            }
            14 -> {// Apply a playback update
                val player = target as B_2
                val seqTask = payload as PlaybackUpdate
                // ackCount is subtracted first and the state below is applied only when the count
                // reaches exactly zero. A discontinuity is still recorded in a0 and b0 on every
                // call, so it carries over to the later call that does reach zero.
                player.Z -= seqTask.ackCount
                val pendingTasks = player.Z

                if (seqTask.hasDiscontinuity) { player.a0 = seqTask.discontinuityReason; player.b0 = true }

                if (pendingTasks == 0) {
                    val data = seqTask.playbackState as c0_2
                    val queue = data.a as Timeline

                    // Going from a non-empty timeline to an empty one resets B0 to -1 and C0 to 0.
                    if (!player.A0.a.isEmpty() && queue.isEmpty()) { player.B0 = -1; player.C0 = 0L }
                    if (!queue.isEmpty()) {
                        val streamsList = (queue as h0_2).h.toList()
                        // The timeline list must match H in size one to one, or checkState throws
                        // before any entry in H is changed.
                        Assertions.checkState(streamsList.size == player.H.size)
                        streamsList.indices.forEach { i -> (player.H[i] as A_2).b = streamsList[i] as Timeline }
                    }

                    // pos starts at Long.MIN_VALUE + 1 and stays so unless a pending discontinuity
                    // comes with a changed period id or position.
                    var pos = -9223372036854775807L
                    var reset = false
                    if (player.b0) {
                        reset = data.b != player.A0.b || data.d != player.A0.s
                        if (reset) {
                            // Empty timelines and ad periods use data.d as is; otherwise the
                            // period's offset in its window is added, e.g. d = 2000000 and
                            // positionInWindowUs = 500000 give pos = 2500000.
                            pos = if (queue.isEmpty() || data.b.isAd()) data.d else {
                                queue.getPeriodByUid(data.b.periodUid, player.G)
                                data.d + player.G.positionInWindowUs
                            }
                        }
                    }
                    // b0 is cleared before X0 runs, so a later update does not reuse this
                    // discontinuity.
                    player.b0 = false
                    player.X0(data, 1, reset, player.a0, pos, -1, false)
                }
            }
            15 -> {// Deliver a message on an external thread
                val arr = payload as f0_2
                try {
                    synchronized(arr) {}
                    // arr.a(true) runs in the finally block even when delivery throws; an
                    // ExoPlaybackException is logged and then rethrown wrapped in a
                    // RuntimeException.
                    try { arr.a.e(arr.c, arr.d) } finally { arr.a(true) }
                } catch (e: ExoPlaybackException) {
                    Assertions.logWarning("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            16 -> { // Reload a playlist
                val holder = (target as r_2).e
                // entry.z is the key for the bundle looked up in the map, and load(true) is called
                // on it.
                val entry = payload as androidx.media3.exoplayer.hls.k_2
                ((holder.d as androidx.media3.exoplayer.hls.l_2).d.f.get(entry.z) as PlaylistBundle).load(true)
            }
            17 -> PlayerView.a(target as PlayerView, payload as Bitmap?) // Show a bitmap
            18 -> {// Acquire a session while the manager is prepared
                val source = target as SessionReference
                val manager = source.manager
                // Nothing is acquired once the manager's prepareCount is 0 or the source is
                // released; playbackLooper must be non-null here or the !! throws.
                if (manager.prepareCount != 0 && !source.released) {
                    val looper = manager.playbackLooper!!
                    val format = payload as androidx.media3.common.b_2?
                    source.session = manager.acquireSession(looper, source.eventDispatcher, format, false)
                    manager.references.add(source)
                }
            }
            19 -> {// Date Validation
                val validator = target as com.google.android.material.datepicker.e_2; val textView = validator.c
                // Spaces in the rejected text become non-breaking spaces so a line break cannot
                // split it.
                val date = String.format( textView.context.getString(R_2.string.mtrl_picker_invalid_format_use),
                    (payload as String).replace(' ', '\u00A0') )
                val calendar = com.google.android.material.datepicker.C_2.f().timeInMillis
                // The error has three lines: the invalid-format message, the rejected text, and an
                // example built from today's date in the validator's format.
                textView.error = "${textView.context.getString(R_2.string.mtrl_picker_invalid_format)}\n$date\n${String.format(
                    textView.context.getString(R_2.string.mtrl_picker_invalid_format_example), validator.e.format(Date(calendar)).replace(' ', '\u00A0') )}"
                val picker = validator as z_2
                picker.w.getError()
                picker.v.a()
            }
            // loadPending is cleared before loadNow runs.
            20 -> (target as PlaylistBundle).run { loadPending = false; loadNow(payload as Uri) } // Load a playlist now
            21 -> {// Remove a controller and publish the descriptor
                val bridge = target as ProviderClient
                // The descriptor is sent only if a controller was actually removed and the
                // provider state has a descriptor.
                if (bridge.controllers.remove(payload as String) != null) {
                    bridge.service.provider.state.descriptor?.let { MediaRouteProviderService.e(bridge.messenger, 5, 0, 0, bridge.createDescriptorBundle(it), null) }
                }
            }
            22 -> { // Run the task, then schedule the next one
                val action = payload as Runnable
                val executor = target as SerialExecutor
                // scheduleNext runs in finally, so the next task is still scheduled when action
                // throws, and the exception still propagates.
                try { action.run() } finally { executor.scheduleNext() }
            }
            23 -> {// Resolution error
                val client = target as OperationName
                val builder = b0_2.a()
                // The status must be non-null and must not be OK; both checks run before it is
                // passed to the listener.
                val status = (payload as AlarmManagerHolder).first as io.grpc.f0_2
                q_2.l(status, "status")
                val error = g0_2(status, null)
                q_2.f(status, "cannot use OK status: %s", !status.f())
                builder.first = error
                val attributes = builder.second as io.grpc.a_2
                val config = builder.third as a0_2
                (client.listener as io.grpc.d_2).v(b0_2(error, attributes, config))
            }
            24 -> {// Resolution result
                val client = target as OperationName; val holder = payload as AlarmManagerHolder
                (client.listener as io.grpc.d_2).v( b0_2( holder.first as g0_2, holder.second as io.grpc.a_2, holder.third as a0_2 ) )
            }
            25 -> {// Host resolution failure
                val client = target as OperationName
                val builder = b0_2.a()
                // The status is built from io.grpc.f0_2.m with a message naming the resolver's o
                // and with the IOException as its cause.
                val status = io.grpc.f0_2.m.h("Unable to resolve host " + (client.resolver as Q_2).o).g(payload as IOException)
                val error = g0_2(status, null)
                q_2.f(status, "cannot use OK status: %s", !status.f())
                builder.first = error
                val attributes = builder.second as io.grpc.a_2
                val config = builder.third as a0_2
                (client.listener as io.grpc.d_2).v(b0_2(error, attributes, config))
            }
            26 -> {// Store events and send them unless offline storage is always used
                val instance = target as io.piano.android.analytics.o_2
                val actions = payload as Array<io.piano.android.analytics.model.c_2>
                // The actions pass through instance.c.a first; each result is serialized and
                // stored with the current time, then handed to instance.h.
                val updatedActions = instance.c.a(actions.toList())
                val storage = instance.d
                (updatedActions as Collection<io.piano.android.analytics.model.c_2>).forEach { act ->
                    (storage.d as io.piano.android.analytics.e_2).b(
                        io.piano.android.analytics.model.d_2((storage.e as com.squareup.moshi.q_2<Any?>).d(act), System.currentTimeMillis(), null, false)
                    )
                }
                instance.h.c(updatedActions)
                // Unless the offline storage mode is ALWAYS, instance.e runs right after storing.
                if (instance.b.d != OfflineStorageMode.ALWAYS) { instance.e.run() }
            }
            // The payload is passed as is, with no cast, so it may be null.
            27 -> (target as ValueConsumer).accept(payload) // Hand the value to the consumer
            // Any kind not matched above, including negative values, reaches the font callback
            // branch below.
            28 -> (target as ProgressivePeriod).setSeekMap(payload as SeekMap) // Seek map
            else -> (target as FontRequestCallback).onFontRetrieved(payload as Typeface) // Font availability
        }
    }
}
