package timeline

import fragment.Element
import item.ListItem

/**
 * A bubble of the timeline, every 5 s: [element] is the element running then, [hasElement] is
 * true on the bubble where it starts, and [weight] sets the bubble's height.
 */
class TimelineEntry(
    override val time: Long,
    @JvmField val hasElement: Boolean,
    @JvmField val element: Element?,
    @JvmField val weight: Float,
) : DynamicWidthModel(), ListItem {
    @JvmField
    var highlighted = false

    // The timeline bar draws the bubble: its height, the icon of the element starting on it, in
    // the station's colour with the two bubbles highlighted before it.
    override fun getHeightFactor(): Float = weight
    override fun getElement(): Element? = element
    override fun isActive(): Boolean = hasElement || highlighted
    override fun isFabHidden(): Boolean = !hasElement
}

/** The timeline cell of a bubble. */
typealias TimelineBroadcastItem = TimelineEntry
