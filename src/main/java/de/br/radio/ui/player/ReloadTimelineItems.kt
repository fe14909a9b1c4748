/*
 * Rebuilds the player timeline list off the main thread and publishes it to the timeline adapter
 * and to the fragment's item list. The list runs from a start marker, through five-second
 * TimelineEntry bubbles and collapsed TimeRangeItem blocks, to an end marker. It spans about 30
 * minutes on each side of the timeline time and is capped at the live time. Broadcast elements
 * from the shared player queue are consumed as their start falls into a bubble. Bubbles too old to
 * seek to produce no item.
 */
package de.br.radio.ui.player

import app.binding.PlayerBinding
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.util.ProgramUtils
import de.br.radio.data.util.ServerTime
import de.br.radio.ui.common.recycler.adapter.RecyclerAnimationAdapter
import fragment.Element
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timeline.DynamicWidthModel
import timeline.TimeRangeItem
import timeline.TimelineEntry
import java.util.concurrent.TimeUnit
import kotlin.math.min

internal class ReloadTimelineItems(
    private val fragment: PlayerSheetFragment,
    private val playerTimelineData: Long,
    private val playerLiveTime: Long,
) {

    /**
     * Call this from a coroutine. The list is built on Dispatchers.Default, but the adapter and
     * timelineItems are updated afterwards on the caller's dispatcher.
     */
    suspend operator fun invoke() {
        val items = withContext(Dispatchers.Default) {
            val timelineTime = playerTimelineData
            val liveTime = playerLiveTime
            val items = mutableListOf<Any>()
            items += DynamicWidthModel(start = true)
            // These are the flattened display elements of every queued program. The list is a
            // mutable copy because matched elements are removed, so each element marks only one
            // bubble. It is null when the queue is null.
            val broadcastElements = PlayerSheetFragment.playerQueue
                ?.flatMap { ProgramUtils.getDisplayElements(it) }
                ?.toMutableList()
            val displayDuration = 30 * 60 * 1000L
            val startTime = timelineTime - displayDuration
            // If some queue range covers the point 30 min before the timeline time, the window
            // start moves back to 30 min before that range's start.
            val startTimeDate = PlayerSheetFragment.playerQueue
                ?.mapNotNull {
                    ProgramUtils.findMatchingRange(
                        it,
                        PlayerManager.getStationStartTimeMillis(),
                        startTime,
                        PlayerManager.liveModeActive
                    )
                }
                ?.firstOrNull()
            // For example, with a timeline time of 10:00 and a range of 9:20 to 9:40 covering
            // 9:30, the corrected start is 8:50.
            val correctedStartTime = startTimeDate?.start?.minus(displayDuration) ?: startTime
            val displayEndTime = timelineTime + displayDuration
            // No bubble is ever created past the live time.
            var endTime = min(displayEndTime, liveTime)
            // Timeline entries are 5 s apart
            val entryInterval = 5_000
            // Round down to the entry grid
            val bubble = TimeUnit.SECONDS.toMillis(
                TimeUnit.MILLISECONDS.toSeconds(endTime) / (entryInterval / 1000) * (entryInterval / 1000),
            ) - (displayEndTime - correctedStartTime)
            // The first bubble is endTime floored to 5 s minus the whole window length. For
            // example, an endTime of 10:17:03 floors to 10:17:00, and with a 60 min window the
            // first bubble is 09:17:00.
            var bubbleTime = bubble
            var currentMaxWeight = 0f
            var currentTimelineElement: Element? = null
            var currentMaxChanged = false
            while (bubbleTime <= endTime) {
                val previousBubbleTime = bubbleTime
                val bubbleTimeEnd = bubbleTime + entryInterval
                bubbleTime += entryInterval
                val previousMaxChanged = currentMaxChanged
                // previousMaxChanged reflects the bubble before this one.
                if (previousMaxChanged) {
                    // After a bubble that gained an element, the weight is drawn from 0.3 up to
                    // the previous weight minus 0.1. Otherwise it is drawn from 0.3 up to about
                    // 0.57.
                    currentMaxWeight = (Math.random() * (currentMaxWeight - 0.1f - 0.3f) + 0.3f).toFloat()
                } else {
                    currentMaxWeight = (Math.random() * 0.26999998f + 0.3f).toFloat()
                }
                // The last element whose start lies in [bubble, bubble + 5 s) is taken and then
                // removed from the pool.
                val timelineElement = broadcastElements?.findLast {
                    ProgramUtils.getStartDateOfElement(it)?.time?.let { time ->
                        time in previousBubbleTime until bubbleTimeEnd
                    } == true
                }
                if (timelineElement != null) broadcastElements?.remove(timelineElement)
                if (timelineElement != null) {
                    currentTimelineElement = timelineElement
                    currentMaxChanged = true
                } else if (currentTimelineElement != null) {
                    val startDate = ProgramUtils.getStartDateOfElement(currentTimelineElement)?.time
                    val dualDurationCheck = if (startDate != null && (
                            startDate > previousBubbleTime ||
                                previousBubbleTime >= (startDate + TimeUnit.SECONDS.toMillis(
                                    currentTimelineElement.duration
                                        ?.toLong() ?: 0L
                                ))
                            )
                    ) {
                        null
                    } else {
                        currentTimelineElement
                    }
                    currentTimelineElement = dualDurationCheck
                    currentMaxChanged = false
                } else {
                    currentMaxChanged = false
                }
                // The last two items added before this bubble are marked highlighted; markers and
                // range items among them are skipped.
                if (currentMaxChanged) {
                    items.takeLast(2).forEach { (it as? TimelineEntry)?.highlighted = true }
                }
                // Bubbles older than the station's maximum seek window add nothing to the list.
                val canSeekToTime = previousBubbleTime >
                        ServerTime.now() - PlayerManager.getMaxSeekTimeMillis(fragment.viewModel.station.value)
                if (canSeekToTime) {
                    val isQueueItemWithinRange = PlayerSheetFragment.playerQueue
                        ?.any {
                            ProgramUtils.isInRange(
                                it,
                                PlayerManager.getStationStartTimeMillis(),
                                previousBubbleTime,
                                PlayerManager.liveModeActive,
                            )
                        } == true
                    if (isQueueItemWithinRange) {
                        // The first range found across the queue is used. If none is found even
                        // though isInRange matched, this bubble adds nothing.
                        val reversedQueue = PlayerSheetFragment.playerQueue
                            ?.mapNotNull {
                                ProgramUtils.findMatchingRange(
                                    it,
                                    PlayerManager.getStationStartTimeMillis(),
                                    previousBubbleTime,
                                    PlayerManager.liveModeActive
                                )
                            }
                            ?.firstOrNull()
                        // A matched range becomes one TimeRangeItem. The loop then jumps to the
                        // range end, rounded up to 5 s, and extends endTime 30 min past it,
                        // never beyond liveTime.
                        if (reversedQueue != null) {
                            items += TimeRangeItem(reversedQueue)
                            // For example, a range ending at 10:12:02.300 moves the next bubble to
                            // 10:12:05. endTime then becomes at least 10:42:05, still capped at
                            // liveTime.
                            bubbleTime = (reversedQueue.end + entryInterval - 1) / entryInterval * entryInterval
                            endTime = min((bubbleTime + displayDuration).coerceAtLeast(endTime), liveTime)
                            continue
                        }
                    } else {
                        // Each plain bubble records its time, whether an element started in it,
                        // the running element and the weight.
                        items += TimelineEntry(
                            previousBubbleTime,
                            currentMaxChanged,
                            currentTimelineElement, currentMaxWeight
                        )
                    }
                }
            }
            items += DynamicWidthModel(start = false)

            return@withContext items
        }

        // Hand the new list to the timeline adapter
        (fragment.binding as PlayerBinding?)?.timelineRecycler?.adapter.let { adapter ->
            ((adapter as? RecyclerAnimationAdapter)?.adapter as? PlayerTimelineAdapter)?.let { gridAdapter ->
                if (!gridAdapter.enabled) {
                    // The list is submitted only when the adapter is not already busy. The flag
                    // stays set while the diff runs and is cleared in the commit callback, so a
                    // reload during a running diff does not reach the adapter.
                    gridAdapter.enabled = true
                    gridAdapter.differ?.submitList(items) { gridAdapter.enabled = false }
                }
            }
        }
        // timelineItems is replaced even when submission to the adapter was skipped;
        // TimelineClickHandler looks up neighbouring entries in this list.
        fragment.timelineItems.run {
            clear()
            addAll(items)
        }
    }
}
