/*
 * Implements many single-method callback interfaces in one class, where each override casts
 * [target] and [payload] to the types that callback expects and passes them on. Four methods serve
 * more than one behaviour and switch on [tag]: onRefresh, execute, apply and then. The object
 * holds no state beyond its three constructor values, so whoever builds it fixes the behaviour by
 * its choice of tag and captured pair. If the captured values do not match the tag, the method
 * fails with a cast exception when it is called. The event-store paths delete, count or load
 * SQLite events and record dropped ones, the media paths forward load and analytics data to
 * listeners, and the rest connect Firebase tasks, preference widgets, swipe-to-refresh and
 * cancellation.
 */
package app.tasks

import android.app.Activity
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.webkit.URLUtil
import android.widget.Toast
import androidx.core.os.CancellationSignal
import androidx.fragment.app.g_2
import androidx.media3.common.b_2
import androidx.preference.Preference
import androidx.preference.SeekBarPreference
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.Transition
import app.analytics.EventBatch
import app.eventstore.DatabaseFunction
import app.eventstore.EventMetadata
import app.eventstore.SqlEventStore
import app.eventstore.StoredEvent
import app.extractor.ContainerExtractor
import app.extractor.ExtractorFactory
import app.listeners.AfterIterationEvent
import app.listeners.ListenerEvent
import app.listeners.ValueConsumer
import app.playback.EventFlags
import app.playback.PlaybackSession
import app.preference.PreferenceChangeCallback
import app.preference.PreferenceClickCallback
import app.queue.PlayQueue
import app.refresh.RefreshListener
import app.source.LoadData
import app.source.MediaItemInfo
import app.source.SourceEventListener
import app.source.SubtitleSourceFactory
import app.source.UnsupportedFormatExtractor
import app.subtitle.SubtitleExtractor
import app.sync.GuardedBlock
import app.transport.TransportRoute
import app.ui.compat.AnalyticsCollector
import app.ui.compat.AnalyticsEventListener
import app.ui.compat.EventTime
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.internal.K_2
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import de.br.radio.R
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.api.AppApiConfig
import de.br.radio.tracking.TrackingMeta.SourceView
import de.br.radio.tracking.domain.entity.Tracking
import de.br.radio.ui.preferences.PrefsFragment
import de.br.radio.ui.station.children.liveradio.PlayNowFragment
import de.br.radio.ui.station.children.program.ProgramFragment
import de.br.radio.util.PlaybackSpeedTask
import java.io.Serializable
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Callback shared by several listener types; [tag] selects the behaviour,
 * [target] and [payload] hold the captured values.
 */
class DispatchingCallback(
    @JvmField val tag: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) :
    GuardedBlock<Any?>,
    DatabaseFunction<Any?, Any?>,
    AfterIterationEvent<Any?>,
    ListenerEvent<Any?>,
    FirebaseInAppMessagingDisplay,
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    PreferenceClickCallback,
    PreferenceChangeCallback,
    RefreshListener,
    ExtractorFactory,
    ValueConsumer<Any?>,
    CancellationSignal.OnCancelListener
{
    // Resets playback to normal speed (1.0) and records that choice as PlaybackSpeed(1f) from the
    // Settings view before confirming with a toast; target must be the PrefsFragment and payload
    // the clicked Preference, which supplies the toast's context.
    override fun onResetSpeedClick(preference: Preference) {
        val fragment = target as PrefsFragment
        val pref = payload as Preference

        PlayerManager.playbackSpeedLiveData.j(1.0f)
        fragment.prefsViewModel.track(
            Tracking.Contextual.Customize(
                Tracking.ContextualAction.PlaybackSpeed(1f),
                SourceView.Settings,
            )
        )
        Toast.makeText(pref.c, fragment.getString(R.string.startup_settings_playback_speed_reset), Toast.LENGTH_SHORT)
            .show()
    }

    // Tag 15 refreshes the live PlayNowFragment, and every other tag is treated as the program
    // screen, so the payload must then be a ProgramFragment.
    override fun onRefresh() {
        when (tag) {
            15 -> refreshPlayNow(target, payload)
            else -> refreshProgram(target, payload)
        }
    }

    private fun refreshProgram(target: Any?, payload: Any?) {
        val swipeRefresh = target as SwipeRefreshLayout
        val fragment = payload as ProgramFragment

        // The spinner is switched on before the view model reloads; nothing in this class switches
        // it off again.
        swipeRefresh.isRefreshing = true
        fragment.programViewModel.refresh()
    }

    private fun refreshPlayNow(target: Any?, payload: Any?) {
        val swipeRefresh = target as SwipeRefreshLayout
        val fragment = payload as PlayNowFragment

        swipeRefresh.isRefreshing = true
        fragment.viewModel.refresh()
    }

    // Forwards load data to a source listener, taking the position and media item info from the
    // captured PlayQueue at the moment of the call.
    override fun accept(listener: Any?) {
        val queue = target as PlayQueue
        (listener as SourceEventListener).onMediaLoadData(
            queue.index,
            queue.mediaItemInfo as MediaItemInfo,
            payload as LoadData
        )
    }

    // Tag 0 deletes the captured event ids from the store; any other tag records dropped-event
    // counts per backend. Both paths return null.
    override fun execute(): Any? {
        when (tag) {
            0 -> {
                val uploader = target as EventUploader
                val store = uploader.eventStore as SqlEventStore
                val ids = payload as Iterable<*>
                // When the id collection is empty, no statement is compiled and nothing is
                // deleted.
                if (ids.iterator().hasNext()) {
                    // The ids become an IN list, so ids 3 and 7 delete exactly the rows whose _id
                    // is 3 or 7.
                    val sql = "DELETE FROM events WHERE _id in " + SqlEventStore.toInClause(ids)
                    store.getDatabase().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                val uploader = target as EventUploader
                // Each map entry pairs a backend name with its count of dropped events, and each
                // pair is recorded under INVALID_PAYLOD; for example, an entry of backend x with 2
                // records two drops for x. Counts are widened from Int to Long.
                for ((backend, droppedCount) in payload as HashMap<*, *>) {
                    (uploader.droppedEventRecorder as SqlEventStore)
                        .recordDroppedEvents((droppedCount as Int).toLong(), Reason.INVALID_PAYLOD, backend as String)
                }
                return null
            }
        }
    }

    // Rounds the seek value down to a multiple of 5 by integer division (137 becomes 135, and -7
    // becomes -5 because division truncates toward zero), applies it, publishes the speed,
    // schedules a debounced PlaybackSpeedTask and rewrites the summary. The method returns false
    // in every case.
    override fun onSeekChanged(preference: Preference, value: Serializable): Boolean {
        val pref = target as SeekBarPreference
        val fragment = payload as PrefsFragment

        // Snap to steps of 5
        val rounded = ((value as Int) / 5) * 5

        pref.z(rounded, true)

        // Speed is the preference's integer value divided by 100, so 135 gives 1.35.
        PlayerManager.playbackSpeedLiveData.j(pref.f0 / 100f)
        val newSpeed = pref.f0 / 100f

        // Replace any pending speed update with a delayed one
        val debouncer = fragment.preferenceListener
        val handler = debouncer.handlerLazy.value
        // If the lazy handler yields null, no task is posted and pendingTask keeps its old value.
        if (handler != null) {
            val pending = debouncer.pendingTask
            if (pending != null) {
                // Removing the earlier task first means that, of several changes made within
                // delayMillis, only the last one reaches PlaybackSpeedTask.
                handler.removeCallbacks(pending)
            }
            val speedTask = PlaybackSpeedTask(debouncer, newSpeed)
            debouncer.handlerLazy.value?.postDelayed(speedTask, debouncer.delayMillis)
            // The task is kept so the next change can cancel it.
            debouncer.pendingTask = speedTask
        }

        val summaryTemplate = fragment.getString(R.string.startup_settings_playback_speed_summary)
        // The summary is formatted from the value read back from the live data, not from newSpeed.
        val speed = PlayerManager.playbackSpeedLiveData.d()
        pref.v(String.format(summaryTemplate, speed))

        return false
    }

    // Groups the iteration's flags with the collector's event times into one EventBatch and hands
    // it to the listener together with the captured PlaybackSession.
    override fun afterIteration(listener: Any?, flags: EventFlags) {
        val analyticsListener = listener as AnalyticsEventListener
        val events = EventBatch(flags, (target as AnalyticsCollector).eventTimes)
        analyticsListener.onEvents(payload as PlaybackSession, events)
    }

    // Forwards load data with the EventTime captured when the callback was built, not the time of
    // the call.
    override fun invoke(listener: Any?) {
        (listener as AnalyticsEventListener).onLoadData(target as EventTime, payload as LoadData)
    }

    // Always returns a single extractor: a SubtitleExtractor with a fresh decoder when the decoder
    // factory supports the captured format, and otherwise an UnsupportedFormatExtractor for that
    // format.
    override fun createExtractors(uri: Uri, responseHeaders: Map<String?, MutableList<String?>?>): Array<ContainerExtractor> {
        val source = target as SubtitleSourceFactory
        val format = payload as b_2
        return arrayOf(
            if (source.subtitleDecoderFactory.supportsFormat(format))
                SubtitleExtractor(source.subtitleDecoderFactory.createSubtitleDecoder(format), null)
            else
                UnsupportedFormatExtractor(format)
        )
    }

    // Tag 2 runs the payload SQL and then purges events that have used up their retries; any other
    // tag loads one batch of events for the captured route, with their metadata attached.
    override fun apply(input: Any?): Any? {
        when (tag) {
            2 -> {
                val db = input as SQLiteDatabase
                val store = target as SqlEventStore
                // The payload statement runs before the count, so any rows it changes are counted
                // with their new values.
                db.compileStatement(payload as String).execute()
                // Events with 16 or more attempts are counted per transport and recorded as
                // MAX_RETRIES_REACHED before they are deleted; deleting first would leave nothing
                // to count.
                db
                    .rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                        null
                    )
                    .use { cursor ->
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val backendName = cursor.getString(1)
                            store.recordDroppedEvents(count.toLong(), Reason.MAX_RETRIES_REACHED, backendName)
                        }
                    }
                // This threshold must stay equal to the 16 in the count query, or events would be
                // deleted unrecorded or recorded but kept.
                db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                return null
            }
            else -> {
                val db = input as SQLiteDatabase
                val store = target as SqlEventStore
                val settings = store.config
                val route = payload as TransportRoute
                // Loads up to loadBatchSize events at the route's own priority, then fills the
                // remainder from the other priorities in Priority.values() order; with a size of
                // 100 and 70 already loaded, the next priority adds at most 30.
                val events = store.loadEvents(db, route, settings.loadBatchSize)
                for (p in Priority.values()) {
                    if (p == route.priority) {
                        continue
                    }
                    val limit = settings.loadBatchSize - events.size
                    // Stops as soon as the batch is full, so later priorities are not queried.
                    if (limit <= 0) break
                    events.addAll(store.loadEvents(db, route.withPriority(p), limit))
                }

                val metadataByEventId = mutableMapOf<Long, MutableSet<EventMetadata>>()

                // Builds the selection from the loaded ids in list order, so ids 4 and 9 give
                // event_id IN (4,9).
                val queryBuilder = StringBuilder("event_id IN (")
                for (i in 0 until events.size) {
                    queryBuilder.append((events[i] as StoredEvent).id)
                    if (i < events.size - 1) {
                        queryBuilder.append(',')
                    }
                }
                queryBuilder.append(')')
                val metadataCursor = db.query(
                    "event_metadata", arrayOf("event_id", "name", "value"),
                    queryBuilder.toString(), null, null, null, null
                )
                try {
                    while (metadataCursor.moveToNext()) {
                        val eventId = metadataCursor.getLong(0)
                        // Groups metadata rows by event_id, creating a set for an event the first
                        // time one of its rows appears.
                        val metadataSet = metadataByEventId.getOrPut(eventId) { HashSet() }
                        metadataSet.add(EventMetadata(metadataCursor.getString(1), metadataCursor.getString(2)))
                    }
                } finally {
                    // Closed in finally so the cursor is released even if a read throws.
                    metadataCursor.close()
                }

                // Events without metadata stay as they are, and the others are rebuilt with their
                // metadata added and replaced through the iterator, so the batch keeps its order
                // and size.
                val listIterator = events.listIterator()
                while (listIterator.hasNext()) {
                    val storedEvent = listIterator.next() as StoredEvent
                    if (!metadataByEventId.containsKey(storedEvent.id)) {
                        continue
                    }
                    val eventBuilder = storedEvent.event.toBuilder()
                    val eventId = storedEvent.id
                    for (metadata in metadataByEventId[eventId]!!) {
                        eventBuilder.addMetadata(metadata.name, metadata.value)
                    }
                    listIterator.set(StoredEvent(eventId, storedEvent.destination, eventBuilder.build()))
                }
                return events
            }
        }
    }

    // Tag 8 passes the captured fetch start Date, tag 9 the captured header map, and any other tag
    // a second captured Task to the realtime client; the static helper's result becomes the
    // continuation's result.
    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        return when (tag) {
            8 -> {
                val startTime = payload as Date
                ConfigFetchHandler.c(target as ConfigFetchHandler, startTime, task)
            }
            9 -> {
                val headers = payload as HashMap<String, String>
                ConfigFetchHandler.d(target as ConfigFetchHandler, headers, task)
            }
            else -> ConfigRealtimeHttpClient.a(target as ConfigRealtimeHttpClient, payload as Task<*>, task)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        // Tag 11 copies several remote config values into app preferences; any other tag copies
        // the single key taken from the payload.
        // Tag 11 is built as RemoteConfigCompletion, the listener of the app's fetch in AppApiConfig.
        when (tag) {
            else -> {
                val remoteConfig = target as FirebaseRemoteConfig
                val prefs = payload as K_2
                // The same key is used to read the remote value and to write the preference.
                val prefKey = prefs.e as String
                // Nothing is written when the task failed, a null SharedPreferences skips the
                // write through the safe calls, and any exception in the block is discarded.
                if (task.isSuccessful) {
                    try {
                        val updated = task.result as Boolean?
                        val remoteValue = remoteConfig.getString(prefKey)
                        (prefs.d as SharedPreferences?)?.edit()?.putString(prefKey, remoteValue)?.apply()
                    } catch (e: Exception) {
                        // Do nothing.
                    }
                }
            }
        }
    }

    // Hands the message and callbacks to the display implementation together with the Activity
    // captured when this callback was created.
    override fun displayMessage(message: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks) {
        com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay.a(
            target as com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay,
            payload as Activity, message, callbacks
        )
    }

    // On cancellation, first calls into the captured Transition and then runs the captured
    // payload, in that order.
    override fun onCancel() {
        (target as Transition).d()
        (payload as g_2).run()
    }
}
