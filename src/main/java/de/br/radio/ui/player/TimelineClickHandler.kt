/*
 * Handles taps on the player timeline. A bubble with an element, or with zero weight, acts on
 * itself. An empty bubble acts on a nearby bubble that has an element, or, failing that, skips
 * relative to the current broadcast. Acting means seeking to the bubble's time or, when
 * AudioUtils.isNotMusicOrBlocked is false, opening the broadcast. Any tap made while the timeline
 * is clickable ends by scrolling back to the timeline.
 */
package de.br.radio.ui.player

import android.view.View
import app.audio.util.AudioUtils
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.util.DateFormatUtils
import de.br.radio.tracking.TrackingMeta.SourceView
import de.br.radio.tracking.domain.entity.Tracking.MediaAction
import timeline.DynamicWidthModel
import timeline.TimelineEntry
import java.util.Date

class TimelineClickHandler(
    private val fragment: PlayerSheetFragment
) : (Any, Int, View) -> Unit {

    override fun invoke(clickData: Any, dataPosition: Int, clickedView: View) {
        if (!fragment.timelineClickable) return
        // The start marker skips with false and the end marker with true. Other item types only
        // trigger the scroll below.
        when (clickData) {
            is TimelineEntry -> {
                if (clickData.hasElement.not() && clickData.weight != 0f) {
                    var closestTimelineEntry: TimelineEntry? = null
                    val index = fragment.timelineItems.indexOf(clickData)
                    // The scan covers three items before the tap to two items after it, and the
                    // last bubble with an element wins. For example, a tap at index 10 checks
                    // indices 7 to 12. An entry missing from the list gives index -1, so only
                    // indices 0 and 1 are checked.
                    for (i in index - 3..index + 2) {
                        if (i in fragment.timelineItems.indices) {
                            val timelineEntry = fragment.timelineItems[i] as? TimelineEntry
                            if (timelineEntry?.hasElement == true) closestTimelineEntry = timelineEntry
                        }
                    }
                    if (closestTimelineEntry != null) {
                        val element = closestTimelineEntry.element
                        if (AudioUtils.isNotMusicOrBlocked(
                                element, fragment.viewModel.station.value
                            )
                        ) {
                            PlayerManager.seekTo(
                                closestTimelineEntry.time,
                                SourceView.TimelineArea,
                                MediaAction.TimelineBubble(
                                    DateFormatUtils.formatTime(Date(closestTimelineEntry.time))
                                )
                            )
                        } else fragment.onBroadcastClicked(element)
                    } else {
                        // The skip goes forward when the tapped time is after the current
                        // broadcast's time, which falls back to the playback time when null. With
                        // no current broadcast, nothing happens.
                        fragment.findCurrentBroadcast()?.let {
                            PlayerManager.skip(clickData.time > (it.time ?: PlayerManager.playbackTime()), SourceView.TimelineArea)
                        }
                    }
                } else {
                    val element = clickData.element
                    if (AudioUtils.isNotMusicOrBlocked(
                            element, fragment.viewModel.station.value
                        )
                    ) {
                        PlayerManager.seekTo(
                            clickData.time, SourceView.TimelineArea,
                            MediaAction.TimelineBubble(
                                DateFormatUtils.formatTime(Date(clickData.time))
                            )
                        )
                    } else fragment.onBroadcastClicked(element)
                }
            }
            is DynamicWidthModel -> PlayerManager.skip(!clickData.start, SourceView.TimelineArea)
        }
        // This runs for every tap that passes the clickable check, even when no branch matched.
        fragment.scrollToTimeline(animated = false)
    }
}
