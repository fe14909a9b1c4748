package timeline

import fragment.Element

/**
 * A bubble of the timeline, every 5 s: [element] is the element running then, [hasElement] is
 * true on the bubble where it starts, and [weight] sets the bubble's height.
 */
class TimelineEntry(
    time: Long,
    @JvmField val hasElement: Boolean,
    @JvmField val element: Element?,
    @JvmField val weight: Float,
) : DynamicWidthModel(time = time) {
    @JvmField
    var highlighted = false
}

/** The timeline cell of a bubble. */
typealias TimelineBroadcastItem = TimelineEntry
