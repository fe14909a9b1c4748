package timeline

import de.br.radio.data.util.ExcludedTimeRange
import item.ContactItem

/**
 * A stretch of the timeline that may not be replayed ([item] is the excluded range): the
 * timeline shows it as one legal-blocking cell, and while playback is inside it the blocking
 * audio plays instead.
 */
class TimeRangeItem(@JvmField val item: ExcludedTimeRange) : DynamicWidthModel(time = item.start), ContactItem

/** The timeline cell of an excluded range. */
typealias OnDemandTimelineItem = TimeRangeItem
