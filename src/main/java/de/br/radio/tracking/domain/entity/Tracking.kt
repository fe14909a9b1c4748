/*
 * Models analytics tracking events as a closed hierarchy of immutable values: page views with
 * sticky player expand and collapse, contextual interactions and customizations that carry a
 * ContextualAction, and media playback events. Media events are built from a Media.Meta snapshot
 * through its to* factory methods. Start, Play and Update keep the whole Meta, while the other
 * media events keep only avContentId. ContextualAction and MediaAction both implement EventAction,
 * pairing a type string taken from TrackingMeta action names with an optional value.
 * Parameter-keyed extra data is exposed with its keys turned into paramName strings.
 */
package de.br.radio.tracking.domain.entity

import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.TrackingMeta.AppStatus
import de.br.radio.tracking.TrackingMeta.Parameter
import de.br.radio.tracking.TrackingMeta.PlayerType
import de.br.radio.tracking.TrackingMeta.SourceView
import de.br.radio.tracking.TrackingMeta.StickyPlayerState

/**
 * Because the class is sealed, an exhaustive when over Tracking must cover every nested subclass,
 * so adding an event type means updating those branches.
 */
sealed class Tracking {

    // region Page

    data class Page(
        val broadcastSlug: String,
        val broadcastEventId: String? = null,
        val broadcastService: String? = null,
        private val additionalData: Map<Parameter, Any> = emptyMap(),
    ) : Tracking() {
        /**
         * Only page.pageName is used, and it becomes broadcastSlug; broadcastEventId and
         * broadcastService stay null and additionalData stays empty.
         */
        constructor(page: TrackingMeta.Page): this(page.pageName)

        /**
         * Recomputed on every access. If two Parameter keys share a paramName, mapKeys keeps the
         * value that comes last in the map's iteration order.
         */
        val additionalParams: Map<String, Any>
            get() = additionalData.mapKeys { it.key.paramName }

        /**
         * Although StickyPlayer is nested in Page, it extends Tracking directly, so Expand and
         * Collapse carry none of Page's fields.
         */
        sealed class StickyPlayer: Tracking() {
            data object Expand: StickyPlayer()
            data object Collapse: StickyPlayer()
        }
    }

    // endregion


    // region Contextual

    sealed class Contextual(
        open val contextualAction: ContextualAction,
        open val sourceView: SourceView?,
        open val additionalData: Map<Parameter, Any>,
    ): Tracking() {

        /**
         * Converts keys in the same way as Page.additionalParams, reading whichever additionalData
         * the concrete subclass overrides.
         */
        val additionalParams: Map<String, Any>
            get() = additionalData.mapKeys { it.key.paramName }

        /**
         * Interaction and Customize have identical fields and differ only by type. An Interaction
         * and a Customize built from the same values are therefore not equal.
         */
        data class Interaction (
            override val contextualAction: ContextualAction,
            override val sourceView: SourceView?,
            override val additionalData: Map<Parameter, Any> = emptyMap(),
        ) : Contextual(contextualAction, sourceView, additionalData)

        data class Customize (
            override val contextualAction: ContextualAction,
            override val sourceView: SourceView?,
            override val additionalData: Map<Parameter, Any> = emptyMap(),
        ) : Contextual(contextualAction, sourceView, additionalData)
    }

    /**
     * Shared shape of both action families: type is the action name sent to tracking, and value is
     * an optional payload.
     */
    interface EventAction {
        val type: String
        val value: Any?
    }

    /**
     * Each subclass fixes type from the matching TrackingMeta.ContextualAction entry and passes
     * its own field as value; for example, SleepTimerSet(30) has value 30.
     */
    sealed class ContextualAction(
        override val type: String,
        override val value: Any?,
    ) : EventAction {

        data class SleepTimerSet(val minutes: Int): ContextualAction(
            TrackingMeta.ContextualAction.SleepTimerSet.actionName,
            minutes,
        )

        /**
         * The cancel actions carry no payload, so value is null.
         */
        data object SleepTimerCancel: ContextualAction(
            TrackingMeta.ContextualAction.SleepTimerCancel.actionName,
            null,
        )

        data class AlarmClockSet(val time: String): ContextualAction(
            TrackingMeta.ContextualAction.AlarmClockSet.actionName,
            time,
        )

        data object AlarmClockCancel: ContextualAction(
            TrackingMeta.ContextualAction.AlarmClockCancel.actionName,
            null,
        )

        data class RegionalStreamsChange(val title: String): ContextualAction(
            TrackingMeta.ContextualAction.RegionalStreamsChange.actionName,
            title,
        )

        /**
         * Uses the PlaybackSpeedCustomize action name. It is separate from
         * MediaAction.PlaybackSpeed, which Meta.toSpeed attaches to Speed events.
         */
        data class PlaybackSpeed(val ratio: Float): ContextualAction(
            TrackingMeta.ContextualAction.PlaybackSpeedCustomize.actionName,
            ratio,
        )

        data class SkipForwardCustomize(val sec: Int): ContextualAction(
            TrackingMeta.ContextualAction.SkipForwardCustomize.actionName,
            sec,
        )

        data class SkipBackwardCustomize(val sec: Int): ContextualAction(
            TrackingMeta.ContextualAction.SkipBackwardCustomize.actionName,
            sec,
        )
    }

    // endregion


    // region Media

    sealed class Media(
        open val avContentId: String,
    ) : Tracking() {

        /**
         * Meta is not itself a Tracking event. It is a snapshot of player and broadcast state,
         * which its to* methods turn into concrete Media events.
         */
        data class Meta(
            val avContentId: String,
            val broadcastEventId: String,
            val broadcastService: String,
            val stickyPlayerState: StickyPlayerState,
            val playerType: PlayerType,
            val appStatus: AppStatus,
            val playbackSpeedRatio: Float,
            val isPlaying: Boolean,
            val broadcastChannel: String,
        ) {
            /**
             * The new Start keeps a reference to this Meta, so its avContentId and other state
             * come from this snapshot.
             */
            fun toStart(cursorPositionMs: Long): Start = Start(
                meta = this,
                cursorPositionMs = cursorPositionMs,
            )

            fun toPlay(
                cursorPositionMs: Long,
                sourceView: SourceView?,
                sourceMediaAction: MediaAction?,
            ): Play = Play(
                meta = this,
                cursorPositionMs = cursorPositionMs,
                sourceView = sourceView,
                sourceMediaAction = sourceMediaAction,
            )

            /**
             * Unlike toPlay, only avContentId is copied from Meta, so Pause carries no broadcast
             * or player state.
             */
            fun toPause(
                cursorPositionMs: Long,
                sourceView: SourceView?,
                sourceMediaAction: MediaAction?,
            ): Pause = Pause(
                avContentId = avContentId,
                cursorPositionMs = cursorPositionMs,
                sourceView = sourceView,
                sourceMediaAction = sourceMediaAction,
            )

            fun toResume(
                cursorPositionMs: Long,
                sourceView: SourceView?,
            ): Resume = Resume(
                avContentId = avContentId,
                cursorPositionMs = cursorPositionMs,
                sourceView = sourceView,
            )

            /**
             * Both positions are passed through unchanged; the direction of the seek can be read
             * from their difference.
             */
            fun toSeek(
                oldCursorPositionMs: Long,
                newCursorPositionMs: Long,
                sourceView: SourceView?,
                sourceMediaAction: MediaAction?,
            ): Seek = Seek(
                avContentId = avContentId,
                oldCursorPositionMs = oldCursorPositionMs,
                newCursorPositionMs = newCursorPositionMs,
                sourceView = sourceView,
                sourceMediaAction = sourceMediaAction,
            )

            /**
             * sourceMediaAction is always derived from ratio. For example, toSpeed(1.5f, view)
             * yields Speed with ratio 1.5 and sourceMediaAction PlaybackSpeed(1.5).
             */
            fun toSpeed(
                ratio: Float,
                sourceView: SourceView?,
            ): Speed =Speed(
                avContentId = avContentId,
                ratio = ratio,
                sourceView = sourceView,
                sourceMediaAction = MediaAction.PlaybackSpeed(ratio),
            )

            /**
             * Error carries no sourceView or sourceMediaAction, only the position and message.
             */
            fun toError(
                cursorPositionMs: Long,
                msg: String,
            ): Error = Error(
                avContentId = avContentId,
                cursorPositionMs = cursorPositionMs,
                msg = msg,
            )

            fun toStop(
                cursorPositionMs: Long,
                sourceView: SourceView?,
                sourceMediaAction: MediaAction?,
            ): Stop = Stop(
                avContentId = avContentId,
                cursorPositionMs = cursorPositionMs,
                sourceView = sourceView,
                sourceMediaAction = sourceMediaAction,
            )

            /**
             * Update takes no cursor position, only the current Meta snapshot.
             */
            fun toUpdate(): Update = Update(
                meta = this,
            )

            /**
             * Both sentinels are the string "-1", so callers comparing against them must use these
             * constants rather than null.
             */
            companion object {
                // For cases when avContentId unknown or not applicable
                const val UNKNOWN_AV_CONTENT_ID = "-1"

                // For cases when broadcastEventId unknown or not applicable
                const val UNKNOWN_BROADCAST_EVENT_ID = "-1"
            }
        }

        /**
         * Start does not override avContentId; the value in Media comes from meta.avContentId at
         * construction.
         */
        data class Start(
            val meta: Meta,
            val cursorPositionMs: Long,
        ) : Media(avContentId = meta.avContentId)

        data class Play(
            val meta: Meta,
            val cursorPositionMs: Long,
            val sourceView: SourceView?,
            val sourceMediaAction: MediaAction?,
        ) : Media(avContentId = meta.avContentId)

        /**
         * Pause overrides avContentId as a constructor property and also passes it to Media, so
         * both hold the same value.
         */
        data class Pause(
            override val avContentId: String,
            val cursorPositionMs: Long,
            val sourceView: SourceView?,
            val sourceMediaAction: MediaAction?,
        ) : Media(avContentId)

        data class Resume(
            override val avContentId: String,
            val cursorPositionMs: Long,
            val sourceView: SourceView?,
        ) : Media(avContentId)

        data class Seek(
            override val avContentId: String,
            val oldCursorPositionMs: Long,
            val newCursorPositionMs: Long,
            val sourceView: SourceView?,
            val sourceMediaAction: MediaAction?,
        ) : Media(avContentId)

        data class Error(
            override val avContentId: String,
            val cursorPositionMs: Long,
            val msg: String,
        ) : Media(avContentId)

        data class Stop(
            override val avContentId: String,
            val cursorPositionMs: Long,
            val sourceView: SourceView?,
            val sourceMediaAction: MediaAction?,
        ) : Media(avContentId)

        /**
         * Like Start and Play, Update keeps the full Meta, and its avContentId is taken from it.
         */
        data class Update(
            val meta: Meta,
        ) : Media(avContentId = meta.avContentId)

        data class Speed(
            override val avContentId: String,
            val ratio: Float,
            val sourceView: SourceView?,
            val sourceMediaAction: MediaAction?,
        ) : Media(avContentId)
    }

    /**
     * MediaAction describes the UI trigger behind a media event; for each subclass, type comes
     * from the matching TrackingMeta.MediaAction entry.
     */
    sealed class MediaAction(
        override val type: String,
        override val value: Any?,
    ) : EventAction {
        /**
         * These objects represent plain button or list triggers with no payload, so value is null.
         */
        data object MediaUpdate: MediaAction(TrackingMeta.MediaAction.MediaUpdate.actionName, null)

        data object PlayButton: MediaAction(TrackingMeta.MediaAction.PlayButton.actionName, null)

        data object LiveButton: MediaAction(TrackingMeta.MediaAction.LiveButton.actionName, null)

        data object PlaylistElement: MediaAction(TrackingMeta.MediaAction.PlaylistElement.actionName, null)

        /**
         * Forward and Backward pass the skip length in seconds as value, e.g. Forward(30) has
         * value 30.
         */
        data class Forward(val seconds: Int): MediaAction(
            TrackingMeta.MediaAction.ForwardButton.actionName,
            seconds,
        )

        data class Backward(val seconds: Int): MediaAction(
            TrackingMeta.MediaAction.BackwardButton.actionName,
            seconds,
        )

        /**
         * The timeHour string is passed through unchanged as value, with no parsing or validation.
         */
        data class NewsButton(val timeHour: String): MediaAction(
            TrackingMeta.MediaAction.NewsButton.actionName,
            timeHour,
        )

        data class TrafficButton(val timeHour: String): MediaAction(
            TrackingMeta.MediaAction.TrafficButton.actionName,
            timeHour,
        )

        data class WeatherButton(val timeHour: String): MediaAction(
            TrackingMeta.MediaAction.WeatherButton.actionName,
            timeHour,
        )

        data class JumpMark(val timeHour: String): MediaAction(
            TrackingMeta.MediaAction.JumpMark.actionName,
            timeHour,
        )

        data class TimelineBubble(val timeHour: String): MediaAction(
            TrackingMeta.MediaAction.TimelineBubble.actionName,
            timeHour,
        )

        data class PlaybackSpeed(val ratio: Float): MediaAction(
            TrackingMeta.MediaAction.PlaybackSpeed.actionName,
            ratio,
        )
    }

    // endregion
}
