package timeline

/**
 * An item of the player sheet's timeline at [time]. The spacer cells bind it as the layout's
 * [dynamicwidth.DynamicWidthModel]; [start] marks the spacer at the front of the timeline, whose
 * click skips back, against the one at the end, whose click skips forward. The spacers stand at
 * no time: their [time] is null, and a reader falls back to the player's time.
 */
open class DynamicWidthModel(
    @JvmField val start: Boolean = false,
    open val time: Long? = null,
) : dynamicwidth.DynamicWidthModel()

/** The spacers at both ends of the timeline and of the gallery. */
typealias EdgeItem = DynamicWidthModel
