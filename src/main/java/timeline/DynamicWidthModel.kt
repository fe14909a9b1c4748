package timeline

/**
 * An item of the player sheet's timeline at [time]. The spacer cells bind it as the layout's
 * [dynamicwidth.DynamicWidthModel]; [start] marks the spacer at the front of the timeline, whose
 * click skips back, against the one at the end, whose click skips forward.
 */
open class DynamicWidthModel(
    @JvmField val start: Boolean = false,
    @JvmField var time: Long = 0L,
) : dynamicwidth.DynamicWidthModel()

/** The spacers at both ends of the timeline and of the gallery. */
typealias EdgeItem = DynamicWidthModel
