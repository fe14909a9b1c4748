package colors

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/** Blends two colours. */
object ColorMixer {
    /** [color1] blended with [ratio] (0 to 1) of [color2]. */
    @JvmStatic
    @ColorInt
    fun mix(@ColorInt color1: Int, ratio: Float, @ColorInt color2: Int): Int = ColorUtils.blendARGB(color1, color2, ratio)
}
