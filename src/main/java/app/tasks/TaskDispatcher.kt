/*
 * Routes calls from many callback interfaces through one class: an integer kind, fixed at
 * construction, picks the behaviour, and target holds the object that behaviour acts on. execute
 * runs transactional maintenance on a local event store: it clears dropped-event rows and stamps
 * the upload time, reads dropped-event counts into metrics, deletes events past the maximum age,
 * or reschedules transport contexts that still have events. Kind 2 builds a second dispatcher with
 * kind 4, whose apply walks the per-transport count cursor and records each count as dropped
 * before the delete runs. The other overrides forward cues, caption buffers, listener events and
 * Firebase provider or task callbacks to target. A caller must pair each kind with the target type
 * it expects, or the first cast throws ClassCastException.
 */
package app.tasks

import app.accessibility.ViewAction
import app.captions.CaptionParser
import app.compat.ContextColors
import app.dialog.DialogBuilder
import app.dispatch.MetricsBuilder
import app.events.CursorFunction
import app.events.EventStore
import app.events.LocalEventStore
import app.events.MetricsStore
import app.extractor.CaptionTrackReader
import app.graphics.ColorTools
import app.guard.GuardedWork
import app.listeners.ActionClickHandler
import app.listeners.ChannelFactory
import app.listeners.ClickHandler
import app.listeners.DismissHandler
import app.listeners.MessageDataHandler
import app.media.ItemHandle
import app.media.ListenerEvent
import app.media.ValueConsumer
import app.metrics.ExtractorAsset
import app.notify.ExpandedTextStyle
import app.notify.NotificationBuilder
import app.player.MediaInfo
import app.player.PlaybackAttributes
import app.player.PlayerListener
import app.player.TimedMetadata
import app.player.TrackInfo
import app.priority.PriorityMapping
import app.readers.MetricsCursorReader
import app.subtitle.CueSample
import app.subtitle.CueSink
import app.subtitle.TimedCues
import app.text.CaptionGroup
import app.transport.DeliveryContext
import app.ui.compat.EventTime
import app.ui.compat.PlaybackAnalyticsListener
import app.util6.AppUtils

import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.view.View

import androidx.compose.ui.platform.H_2
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.g_2
import androidx.media3.exoplayer.y

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.common.collect.G0_2
import com.google.common.collect.ImmutableList
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider

import java.util.ArrayList
import java.util.HashMap

// One callback object for many interfaces; which behaviour runs is chosen by [kind].
class TaskDispatcher : GuardedWork, CursorFunction, FirebaseInAppMessagingDisplay, ViewAction, ValueConsumer,
    io.piano.android.analytics.n_2, ListenerEvent, androidx.media3.container.t_2, com.google.common.base.l_2,
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?> {

    /**
     * Each override reads this value on its own terms: execute separates 0, 1, 2 and the rest,
     * accept checks 7, apply 4, handle 27, d 14, and invoke 11 to 22. So one value can mean
     * different things in different methods.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped on purpose of routing: every branch casts it to the type that branch needs.
     */
    @JvmField
    val target: Any?

    constructor(eventTime: EventTime?, target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Always yields kind 13, so invoke on this instance takes its 13 branch.
     */
    constructor(eventTime: EventTime?, target: Any?, time: Long) : this(eventTime = eventTime, target = target, kind = 13)

    constructor(target: Any?, kind: Int) : this(eventTime = null, target = target, kind = kind)

    /**
     * Returns null for kind 0 and the default branch, an ExtractorAsset for kind 1, and the
     * deleted row count for kind 2. Each branch calls endTransaction in a finally block, so a
     * throw before setTransactionSuccessful rolls the work back.
     */
    override fun execute(): Any? {
        when (kind) {
            0 -> {
                val playerData = target as PlayerDataSource
                val dataSource = playerData.metricsStore as LocalEventStore
                val writableDatabase = dataSource.openDatabase()
                writableDatabase.beginTransaction()
                try {
                    // The delete and the timestamp update share one transaction, so they commit
                    // together or not at all; with the clock at 1,000, last_metrics_upload_ms
                    // becomes 1000.
                    writableDatabase.compileStatement("DELETE FROM log_event_dropped").execute()
                    writableDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + dataSource.clock.time).execute()
                    writableDatabase.setTransactionSuccessful()
                    return null
                } finally {
                    writableDatabase.endTransaction()
                }
            }
            1 -> {
                val metricsStore = target as MetricsStore
                val dataSource2 = metricsStore as LocalEventStore
                val defaultMetrics = ExtractorAsset.DEFAULT
                // The builder is reset to empty fields here, then filled by the reader below.
                val builder = MetricsBuilder(24, false)
                builder.window = null
                builder.items = ArrayList<Any?>()
                builder.global = null
                builder.namespace = ""

                val hashMap = HashMap<Any?, Any?>()
                val writableDatabase2 = dataSource2.openDatabase()
                writableDatabase2.beginTransaction()
                try {
                    val rawQuery = writableDatabase2.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>())
                    // The reader gets the store, the map and the builder; the value withCursor
                    // returns for it is cast to ExtractorAsset and handed back once the
                    // transaction commits.
                    val reader = MetricsCursorReader(dataSource2, hashMap, builder, 3)
                    val result = LocalEventStore.withCursor(rawQuery, reader) as ExtractorAsset
                    writableDatabase2.setTransactionSuccessful()
                    return result
                } finally {
                    writableDatabase2.endTransaction()
                }
            }
            2 -> {
                // Drops events older than the configured age, recording each transport's count first.
                val eventStore = target as EventStore
                val dataSource3 = eventStore as LocalEventStore
                // Cutoff example: with the clock at 1,000,000,000 and maxAgeMs 600,000,000, the
                // cutoff is 400,000,000, and only events stamped below it are counted and deleted.
                val timeMs = dataSource3.clock.time - dataSource3.config.maxAgeMs
                val writableDatabase3 = dataSource3.openDatabase()
                writableDatabase3.beginTransaction()
                try {
                    val whereArgs = arrayOf<String>(timeMs.toString())
                    // The count runs before the delete, in the same transaction and with the same
                    // whereArgs, so the rows recorded as dropped are exactly the rows removed.
                    val rawQuery2 = writableDatabase3.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", whereArgs)
                    // Kind 4 sends the cursor to apply, which records each row's count.
                    val dispatcher2 = TaskDispatcher(dataSource3, 4)
                    LocalEventStore.withCursor(rawQuery2, dispatcher2)
                    val deleted = writableDatabase3.delete("events", "timestamp_ms < ?", whereArgs)
                    writableDatabase3.setTransactionSuccessful()
                    return deleted
                } finally {
                    writableDatabase3.endTransaction()
                }
            }
            else -> {
                val rescheduler = target as UploadRescheduler
                val dataSource4 = (rescheduler.store as LocalEventStore).openDatabase()
                dataSource4.beginTransaction()
                val arrayList = ArrayList<DeliveryContext>()
                try {
                    // The join with DISTINCT yields each transport context that has at least one
                    // event, once; contexts with no events are left out.
                    val cursor = dataSource4.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", arrayOf<String>())
                    try {
                        while (cursor.moveToNext()) {
                            val builder = DeliveryContext.builder()
                            builder.setBackendName(cursor.getString(1))
                            builder.priority = PriorityMapping.fromValue(cursor.getInt(2))
                            val string = cursor.getString(3)
                            // Extras are stored as Base64 text, and flag 0 is Base64.DEFAULT; a
                            // null column gives null extras rather than an empty array.
                            builder.extras = if (string == null) null else Base64.decode(string, 0)
                            arrayList.add(builder.build())
                        }
                    } finally {
                        // The cursor is closed even when building a context throws, before the
                        // transaction is ended.
                        cursor.close()
                    }
                    dataSource4.setTransactionSuccessful()
                } finally {
                    dataSource4.endTransaction()
                }

                // Scheduling starts only after the transaction has ended; if the query throws,
                // nothing is scheduled.
                for (j in arrayList) {
                    rescheduler.scheduler.schedule(j, 1, false)
                }
                return null
            }
        }
    }

    /**
     * Both branches treat the incoming value as TimedCues.
     */
    override fun accept(value: Any?) {
        val timedCues = value as TimedCues
        when (kind) {
            7 -> {
                val g = target as CueSink
                // The cues are marshalled with their duration into a sample keyed by the start
                // time.
                val basePlayerData = AppUtils.marshalBundle(timedCues.cues, timedCues.durationUs)
                val bookmark = CueSample(timedCues.startUs, basePlayerData)
                g.samples.add(bookmark)
                // -9223372036854775807L marks an unset time.
                if (g.outputStartUs == -9223372036854775807L || timedCues.endUs >= g.outputStartUs) {
                    g.output(bookmark)
                }
            }
            else -> {
                (target as G0_2).d(timedCues)
            }
        }
    }

    /**
     * Every kind except 4 passes the input to target and returns it unchanged; kind 4 consumes a
     * cursor and returns null.
     */
    override fun apply(input: Any?): Any? {
        if (kind != 4) {
            (target as com.google.common.cache.s_2).d.l(input)
            return input
        }
        val cursor = input as Cursor
        val dataSource = target as LocalEventStore

        // Rows come from kind 2's grouped query: column 0 is the count and column 1 the transport
        // name, so a row with 3 and a name records 3 events dropped as MESSAGE_TOO_OLD for that
        // transport.
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val string = cursor.getString(1)
            dataSource.recordDroppedEvent(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, string)
        }
        return null
    }

    /**
     * Kind 27 goes to the native component proxy; any other kind treats target as a remote config
     * listener.
     */
    override fun handle(provider: Provider<Any?>?) {
        if (kind != 27) {
            RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)
        } else {
            CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider)
        }
    }

    /**
     * Result and failure handling are left entirely to the coordinator's static call.
     */
    override fun then(task: Task<Any?>): Any? {
        return SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
    }

    override fun handleDragView(view: View?): Boolean {
        val dragHandleState = BottomSheetDragHandleView.w
        return (target as BottomSheetDragHandleView).a()
    }

    override fun c(events: List<io.piano.android.analytics.model.c_2>) {
        for (event in events) {
        }
    }

    /**
     * Kind 14 parses the buffer as SEI, any other kind as CC data; both write into the target
     * reader's outputs at the given presentation time.
     */
    override fun d(presentationTimeUs: Long, buffer: ItemHandle?) {
        if (kind != 14) {
            CaptionParser.parseCcData(presentationTimeUs, buffer, (target as CaptionTrackReader).outputs)
        } else {
            CaptionParser.parseSei(presentationTimeUs, buffer, (target as CaptionTrackReader).outputs)
        }
    }

    /**
     * Kind picks both the listener type and the method: 11 to 13 use PlaybackAnalyticsListener,
     * the rest PlayerListener. Kind 21 reads media info from a field nested in target, and any
     * kind not listed falls to the caption list branch.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            11 -> (listener as PlaybackAnalyticsListener).onPlaybackError(target as PlaybackException)
            12 -> (listener as PlaybackAnalyticsListener).onPlayerUpdate(target as g_2)
            13 -> {
                listener as PlaybackAnalyticsListener
            }
            17 -> (listener as PlayerListener).onMediaInfoChanged(target as MediaInfo)
            18 -> (listener as PlayerListener).onPlaybackAttributesChanged(target as PlaybackAttributes)
            19 -> (listener as PlayerListener).onTrackInfoChanged(target as TrackInfo)
            20 -> (listener as PlayerListener).onCaptionGroup(target as CaptionGroup)
            21 -> (listener as PlayerListener).onMediaInfoChanged((target as y).c.h0)
            22 -> (listener as PlayerListener).onTimedMetadata(target as TimedMetadata)
            else -> (listener as PlayerListener).onCaptionList(target as ImmutableList<*>)
        }
    }
}
