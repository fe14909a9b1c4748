/*
 * Sends the app's page views, contextual actions and audio/video playback events to Piano
 * Analytics, mapping each Tracking event onto Piano properties. track() is the single entry point:
 * page events go out as plain events, while media events go through one MediaHelper session that a
 * Play creates and a Stop discards. The fields carry state between calls: the last page is used
 * for deduplication and broadcast properties, and the last media event, the base cursor and the
 * last play/resume cursor shape later media events. Every send quietly does nothing until tracker
 * is set.
 */
package app.analytics.piano

import android.util.Log
import android.util.SparseLongArray
import app.analytics.AnalyticsTracker
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.TrackingMeta.Parameter as P
import de.br.radio.tracking.domain.entity.Tracking
import io.piano.android.analytics.MediaHelper
import io.piano.android.analytics.PianoAnalytics
import io.piano.android.analytics.model.Event
import io.piano.android.analytics.model.Property
import io.piano.android.analytics.model.PropertyName
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.UUID

class PianoMediaTracker : AnalyticsTracker {

    /**
     * Null until assigned from outside; while null, every send in this class is skipped, and a
     * Play cannot open a media session.
     */
    var tracker: PianoAnalytics? = null
    /**
     * Only read by sendStaticProperties, so it must be set before that call to be included.
     */
    var legacyUserId: String? = null

    /**
     * Last page view actually sent; used to drop repeats and to add broadcast slug and service to
     * later events.
     */
    var page: Tracking.Page? = null

    // Page shown before the sticky player was expanded, tracked again when it collapses
    var previousPage: Tracking.Page? = null

    /**
     * The one open media session, created on a Play and cleared on a Stop; every other media
     * branch is a no-op while it is null.
     */
    var mediaSession: MediaHelper? = null
    /**
     * Used only to drop a media event equal to the one just handled.
     */
    var lastMedia: Tracking.Media? = null
    /**
     * Used only to skip an Update equal to the one whose properties are already set on the
     * session.
     */
    var lastMediaUpdate: Tracking.Media.Update? = null
    // Positions sent to Piano are relative to this base cursor position,
    // offset by THRESHOLD so that they stay positive: THRESHOLD + delta == 1073741823 + delta
    var basePositionMs: Long? = null
    // Cursor position of the last play/resume, sent with av.update
    var lastCursorPositionMs: Long? = null

    /**
     * The static properties and the legacy user id go into one map; with `+` the right side wins,
     * so a static entry using the legacy user id key would be replaced by the id.
     */
    fun sendStaticProperties() {
        val shouldSetProperties = TrackingMeta.StaticProperty.values().associate { property ->
            property.paramName to property.paramValue
        } +
            (legacyUserId?.let { mapOf(P.LegacyUserId.paramName to it) } ?: mapOf())

        // Sent as persistent properties, so Piano attaches them to later events and not just to
        // the next one.
        tracker?.setProperties(shouldSetProperties.toPropertySet(), persistent = true)
    }

    /**
     * Example: base 10000 ms and position 25000 ms give 15000 + 1073741823 = 1073756823. With no
     * base yet, the result is THRESHOLD itself.
     */
    fun relativePosition(positionMs: Long) = basePositionMs?.let { basePosition ->
        (positionMs - basePosition + THRESHOLD)
    }?.toInt() ?: THRESHOLD.toInt()

    /**
     * Empty map until a page has been tracked.
     */
    fun broadcastSlugProps() = page?.let { page ->
        listOf(P.BroadcastSlug.paramName to page.broadcastSlug)
    }?.toMap() ?: emptyMap()

    @Suppress("MagicNumber")
    override fun track(event: Tracking) {
        // Properties are merged with Map `+`, where a later map overrides an earlier one with the
        // same key, so dateProps added last always supplies the date values.
        when (event) {
            is Tracking.Page -> {
                // prevent this events to be triggered twice or more
                if (event != page) {
                    // This line runs only for a page that differs from the last one sent. An equal
                    // page is dropped without updating anything.
                    val eventName = TrackingMeta.Event.PageView.eventName
                    // Null broadcast fields are removed before the date properties are added;
                    // additionalParams override the three broadcast entries if they share a key.
                    val properties = (
                        (
                            listOf(
                                P.BroadcastSlug.paramName to event.broadcastSlug,
                                P.BroadcastEventId.paramName to event.broadcastEventId,
                                P.BroadcastService.paramName to event.broadcastService,
                            ) + event.additionalParams.toList()
                            ).toMap()
                            .filterNonNull() +
                            dateProps()
                        ).toPropertySet()
                    // A blank event name throws IllegalStateException before anything is sent.
                    check(eventName.isNotBlank()) { "Event name should be filled" }
                    // send event immediately with page event name.
                    tracker?.sendEvents(Event(eventName, Collections.unmodifiableSet(properties)))

                    // Stored only after sending, so the next equal page is filtered out above.
                    page = event
                }
            }

            is Tracking.Page.StickyPlayer.Expand -> {
                // Remembers whichever page was last sent, which may be null.
                previousPage = page
            }

            is Tracking.Page.StickyPlayer.Collapse -> {
                // Passes through the Page branch again, so the page is sent only if a different
                // page was tracked while the player was expanded.
                previousPage?.let(::track)
            }

            is Tracking.Contextual -> {
                // When tracker is null the whole event is dropped, including the name check.
                tracker?.let { tracker ->
                    val eventName = when (event) {
                        is Tracking.Contextual.Customize -> TrackingMeta.Event.ContextualCustomize.eventName
                        is Tracking.Contextual.Interaction -> TrackingMeta.Event.ContextualInteraction.eventName
                    }
                    // Merge order matters for duplicate keys: additionalParams can override source
                    // view and action entries, but are themselves overridden by the broadcast
                    // slug, the page's broadcast service and the date.
                    val properties = (
                        listOf<Pair<String, String?>>(
                            P.SourceView.paramName to event.sourceView?.viewName,
                        ).toMap().filterNonNull() +
                            actionProps(event.contextualAction) +
                            event.additionalParams +
                            broadcastSlugProps() +
                            (page?.run {
                                // Adds the page's broadcast service only when it is non-null.
                                listOf<Pair<String, String?>>(
                                    P.BroadcastService.paramName to broadcastService,
                                ).toMap().filterNonNull()
                            } ?: emptyMap()
                            ) +
                            dateProps()
                        ).toPropertySet()
                    // A blank event name throws IllegalStateException before anything is sent.
                    check(eventName.isNotBlank()) { "Event name should be filled" }
                    // The property set is wrapped read-only before it is handed to the event.
                    tracker.sendEvents(Event(eventName, Collections.unmodifiableSet(properties)))
                }
            }

            is Tracking.Media -> {
                // prevent this events to be triggered twice or more
                if (event != lastMedia) {
                    // Play is the only media event that can create a session; Start, Pause,
                    // Resume, Stop, Seek, Speed and Error all need one to exist already.
                    if (event is Tracking.Media.Play) {
                        // The meta map also has a content id entry, but the event's avContentId
                        // added next overrides it.
                        val metaProps = mediaMetaProps(event.meta)
                        val sourceViewProps = listOf<Pair<String, String?>>(
                            P.MediaEventSourceView.paramName to event.sourceView?.viewName,
                        ).toMap().filterNonNull()
                        // Only Play sends the meta properties together with the source view and
                        // the action.
                        val allProps = metaProps +
                            (listOf(P.MediaContentId.paramName to event.avContentId).toMap()) +
                            sourceViewProps +
                            actionProps(event.sourceMediaAction) +
                            event.cursorPositionMs.cursorPositionProps() +
                            broadcastSlugProps() +
                            dateProps()

                        // A session that is already open is reused, so a repeated Play keeps its
                        // session id; otherwise a new one is made with a random UUID.
                        mediaSession = mediaSession
                            ?: tracker?.let { tracker ->
                                val contentId = event.avContentId
                                // A random UUID string is never empty, so only the contentId check
                                // can fail, throwing IllegalArgumentException.
                                val sessionId = UUID.randomUUID().toString()
                                require(contentId.isNotEmpty()) { "Content id can't be empty" }
                                require(sessionId.isNotEmpty()) { "Media session id can't be empty" }
                                // Intervals below 5 s are raised to 5, and index 0 always gets one.
                                tracker.mediaHelper(contentId, sessionId).apply { setHeartbeat(heartbeatValues) }
                            }

                        // The base is moved to this cursor, so relativePosition for this Play
                        // returns exactly THRESHOLD, the start of the relative timeline.
                        basePositionMs = event.cursorPositionMs

                        // Skipped when tracker is null, although the base and last cursor below
                        // are still updated.
                        mediaSession?.let { mediaSession ->
                            val relativePosition = relativePosition(event.cursorPositionMs).coerceAtLeast(0)
                            // The spread operator expands the array into the vararg properties of
                            // play.
                            val properties = allProps.toPropertyArray()
                            mediaSession.play(relativePosition, *properties)
                        }

                        // Stored for the heartbeat cursor properties built in sendMediaUpdate.
                        lastCursorPositionMs = event.cursorPositionMs
                    } else if (event is Tracking.Media.Start) {
                        // A Start without an open session sends nothing here.
                        mediaSession?.let { mediaSession ->
                            val metaProps = mediaMetaProps(event.meta)
                            val allProps = metaProps +
                                (listOf(P.MediaContentId.paramName to event.avContentId).toMap()) +
                                event.cursorPositionMs.cursorPositionProps() +
                                broadcastSlugProps() +
                                dateProps()

                            // Rebases like Play, so the start is reported at THRESHOLD.
                            basePositionMs = event.cursorPositionMs

                            mediaSession.playbackStart(relativePosition(event.cursorPositionMs), *allProps.toPropertyArray())
                        }

                        // Runs even without a session, but sendMediaUpdate itself does nothing
                        // then.
                        sendMediaUpdate(event.meta.toUpdate())
                    } else if (event is Tracking.Media.Pause) {
                        // Pause does not change lastCursorPositionMs, so heartbeats keep the
                        // cursor of the last play or resume.
                        mediaSession?.let { mediaSession ->
                            val sourceViewProps = listOf<Pair<String, String?>>(
                                P.MediaEventSourceView.paramName to event.sourceView?.viewName,
                            ).toMap().filterNonNull()

                            // Unlike Play, the media meta properties are not sent here; positions
                            // stay relative to the base set by the last Play or Start.
                            val allProps = listOf(P.MediaContentId.paramName to event.avContentId).toMap() +
                                sourceViewProps +
                                event.cursorPositionMs.cursorPositionProps() +
                                broadcastSlugProps() +
                                dateProps()

                            // Example: base 10000 ms, pause at 12500 ms gives 2500 + 1073741823 =
                            // 1073744323.
                            mediaSession.playbackPaused(relativePosition(event.cursorPositionMs), *allProps.toPropertyArray())
                        }
                    } else if (event is Tracking.Media.Resume) {
                        // A Resume without an open session sends nothing and keeps the old last
                        // cursor.
                        mediaSession?.let { mediaSession ->
                            val sourceViewProps = listOf<Pair<String, String?>>(
                                P.MediaEventSourceView.paramName to event.sourceView?.viewName,
                            ).toMap().filterNonNull()

                            // Same property set as Pause: content id, source view, cursor and
                            // slug.
                            val allProps = listOf(P.MediaContentId.paramName to event.avContentId).toMap() +
                                sourceViewProps +
                                event.cursorPositionMs.cursorPositionProps() +
                                broadcastSlugProps() +
                                dateProps()

                            // The base is not moved here, so the position stays on the timeline of
                            // the last Play or Start.
                            mediaSession.playbackResumed(relativePosition(event.cursorPositionMs), *allProps.toPropertyArray())
                            // Updated after the send, so later heartbeats carry the resume cursor.
                            lastCursorPositionMs = event.cursorPositionMs
                        }
                    } else if (event is Tracking.Media.Stop) {
                        // A Stop without a session sends nothing and leaves the state untouched.
                        mediaSession?.let { mediaSession ->
                            val sourceViewProps = listOf<Pair<String, String?>>(
                                P.MediaEventSourceView.paramName to event.sourceView?.viewName,
                            ).toMap().filterNonNull()

                            // The action is included because a stop can come from a media control.
                            val allProps = listOf(P.MediaContentId.paramName to event.avContentId).toMap() +
                                sourceViewProps +
                                actionProps(event.sourceMediaAction) +
                                event.cursorPositionMs.cursorPositionProps() +
                                broadcastSlugProps() +
                                dateProps()

                            // The stop position is measured against the same base as the pause and
                            // resume events.
                            mediaSession.playbackStopped(relativePosition(event.cursorPositionMs), *allProps.toPropertyArray())
                            // Clearing the session makes the next Play open a new one with a fresh
                            // id.
                            this.mediaSession = null
                            lastMedia = null
                            // Without this reset, the first Update of a new session could be
                            // skipped as equal to the old one.
                            lastMediaUpdate = null
                            // Resets the base, so relativePosition returns THRESHOLD until the
                            // next Play or Start.
                            basePositionMs = null
                            // Clears the heartbeat cursor so the next session does not inherit it.
                            lastCursorPositionMs = null
                        }
                    } else if (event is Tracking.Media.Seek) {
                        // Without a session the seek is dropped.
                        mediaSession?.let { mediaSession ->
                            val sourceViewProps = listOf<Pair<String, String?>>(
                                P.MediaEventSourceView.paramName to event.sourceView?.viewName,
                            ).toMap().filterNonNull()

                            // The cursor properties describe the target position, not the old one.
                            val allProps = listOf(P.MediaContentId.paramName to event.avContentId).toMap() +
                                sourceViewProps +
                                actionProps(event.sourceMediaAction) +
                                event.newCursorPositionMs.cursorPositionProps() +
                                broadcastSlugProps() +
                                dateProps()

                            // Both ends use the same base, so the comparison below matches
                            // comparing the raw cursor positions.
                            val oldPosition = relativePosition(event.oldCursorPositionMs)
                            // The target of the seek on the same relative timeline.
                            val newPosition = relativePosition(event.newCursorPositionMs)
                            // One array is built and passed to whichever seek call runs below.
                            val properties = allProps.toPropertyArray()

                            // Equal positions count as forward.
                            if (oldPosition > newPosition) {
                                // Chosen because the seek moved to an earlier position.
                                mediaSession.seek("av.backward", oldPosition, newPosition, *properties)
                            } else {
                                // Chosen when the seek moved later or stayed in place.
                                mediaSession.seek("av.forward", oldPosition, newPosition, *properties)
                            }
                        }
                    } else if (event is Tracking.Media.Speed) {
                        // Without a session the speed change is dropped.
                        mediaSession?.let { mediaSession ->
                            val sourceViewProps = listOf<Pair<String, String?>>(
                                P.MediaEventSourceView.paramName to event.sourceView?.viewName,
                            ).toMap().filterNonNull()

                            // filterNonNull drops a null ratio or content id; no cursor properties
                            // are sent for a speed change.
                            val allProps = listOf(
                                P.MediaContentId.paramName to event.avContentId,
                                P.PlaybackSpeedRatio.paramName to event.ratio,
                            ).toMap().filterNonNull() + sourceViewProps +
                                actionProps(event.sourceMediaAction) +
                                broadcastSlugProps() +
                                dateProps()
                            // The final merged map becomes the vararg array for track.
                            val properties = allProps.toPropertyArray()
                            // Sent as a custom media event name, since the calls used above have
                            // no speed variant.
                            mediaSession.track("av.speed", *properties)
                        }
                    } else if (event is Tracking.Media.Update) {
                        sendMediaUpdate(event)
                    } else if (event is Tracking.Media.Error) {
                        // Without a session the error is not reported.
                        mediaSession?.let { mediaSession ->
                            val allProps = listOf(
                                P.MediaContentId.paramName to event.avContentId,
                            ).toMap() +
                                event.cursorPositionMs.cursorPositionProps() +
                                broadcastSlugProps() +
                                dateProps()

                            // The error message property is placed before these merged properties.
                            val properties = allProps.toPropertyArray()
                            // The message goes as its own property, not through the map, so it is
                            // never stringified or filtered.
                            mediaSession.track(
                                PLAYER_ERROR,
                                Property(PropertyName("av_player_error"), event.msg),
                                *properties,
                            )
                        }
                    }

                    // Reached after every media branch, so even an event that sent nothing because
                    // there was no session is remembered and its exact repeat dropped.
                    lastMedia = event
                }
            }
        }
    }

    /**
     * Sends nothing itself; it only replaces the properties the session attaches to every later
     * heartbeat.
     */
    fun sendMediaUpdate(event: Tracking.Media.Update) {
        // Without a session, the Update is not remembered, so the same Update is handled again
        // once a session exists.
        mediaSession?.let { mediaSession ->
            if (event != lastMediaUpdate) {
                // Includes the meta content id, unlike Pause or Resume.
                val metaProps = mediaMetaProps(event.meta)
                // Example: a last cursor of 90000 ms gives a Unix value of 90, and the ISO value
                // is that instant treated as epoch time.
                val lastCursorPositionProps = lastCursorPositionMs?.let { lastCursorPositionMs ->
                    mapOf(
                        P.HeartbeatCursorPositionISO.paramName to formatDateIso(Date(lastCursorPositionMs)),
                        P.HeartbeatCursorPositionUnix.paramName to lastCursorPositionMs / 1000,
                    )
                } ?: emptyMap()
                // Date properties are left out here, since these values are reused on every
                // heartbeat.
                val allProps = metaProps + lastCursorPositionProps + broadcastSlugProps()
                // The merged map becomes the array stored on the session.
                val properties = allProps.toPropertyArray()
                // properties sent with every heartbeat event
                mediaSession.extraProps = properties.copyOf()

                // Sorted only so the debug log reads in key order.
                Log.d("PianoAnalytics", "av.update: ${allProps.toSortedMap()}")
                // Stored only when a session exists, see above.
                lastMediaUpdate = event
            }
        }
    }

    /**
     * Helpers that are stateless except for the read-only heartbeat table and the current clock.
     */
    companion object {
        // Heartbeat indexes and intervals used for new media sessions
        val heartbeatValues = SparseLongArray().apply {
            // Index 0 gets a 15-unit interval.
            append(0, 15L)
            // Index 1 gets a 60-unit interval.
            append(1, 60L)
        }

        /**
         * Base offset added by relativePosition.
         */
        const val THRESHOLD = 1073741823 // 1 shl 30 - 1
        /**
         * Event name used when a player error is reported.
         */
        private const val PLAYER_ERROR = "av.error"

        /**
         * Computed on each call, so every event carries the time of sending: ISO text plus Unix
         * seconds.
         */
        fun dateProps() = listOf(
            P.DateISO.paramName to formatDateIso(Date()),
            P.DateUnix.paramName to System.currentTimeMillis() / 1000,
        ).toMap()

        /**
         * An Int value goes under ActionValue and any other value under ActionLabel; a null action
         * gives an empty map.
         */
        fun actionProps(action: Tracking.EventAction?) = listOf(
            P.ActionType.paramName to action?.type,
            (if (action?.value is Int) P.ActionValue else P.ActionLabel).paramName to action?.value,
        ).toMap().filterNonNull()

        /**
         * The cursor in milliseconds is formatted as if it were an epoch instant; the Unix value
         * is whole seconds, so 1999 ms becomes 1.
         */
        fun Long.cursorPositionProps() = listOf(
            P.CursorPositionISO.paramName to formatDateIso(Date(this)),
            P.CursorPositionUnix.paramName to this / 1000,
        ).toMap()

        /**
         * Unlike the other helpers, nulls are not removed here.
         */
        fun mediaMetaProps(meta: Tracking.Media.Meta) = listOf<Pair<String, Any?>>(
            P.MediaContentId.paramName to meta.avContentId,
            P.BroadcastEventId.paramName to meta.broadcastEventId,
            P.BroadcastService.paramName to meta.broadcastService,
            P.BroadcastChannel.paramName to meta.broadcastChannel,
            P.StickyPlayerState.paramName to meta.stickyPlayerState.stateName,
            P.PlayerType.paramName to meta.playerType.typeName,
            P.AppStatus.paramName to meta.appStatus.statusName,
            P.PlaybackSpeedRatio.paramName to meta.playbackSpeedRatio,
        ).toMap()

        /**
         * A new formatter is made on each call. The Z pattern writes the zone offset without a
         * colon, such as +0100.
         */
        fun formatDateIso(date: Date) =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).format(date)

        /**
         * Converts the map entries to Piano properties.
         */
        fun Map<String, Any?>.toPropertySet() =
            map { (key, value) ->
                val name = PropertyName(key)
                // Date values become epoch seconds typed as DATE. Any other type is stringified,
                // and a null value throws NullPointerException.
                when (value) {
                    is String, is Int, is Long, is Double, is Boolean -> Property(name, value)
                    is Date -> Property(name, value.time / 1000, Property.Type.DATE)
                    else -> Property(name, value!!.toString())
                }
            }.toSet()

        /**
         * Converts the map entries to an array of Piano properties.
         */
        fun Map<String, Any?>.toPropertyArray() = toPropertySet()
            .toTypedArray()

        /**
         * Returns a map whose value type is non-null, which lets callers merge it with maps of
         * other value types.
         */
        fun <K, V> Map<K, V?>.filterNonNull() = mapNotNull { (key, value) ->
            if (value != null) key to value else null
        }.toMap()
    }
}
