package colors

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/** Colour arithmetic for fading views in and out. */
object ColorBlend {

    /** [color] with its alpha replaced by [alpha], clamped to 0..255. */
    @JvmStatic
    @ColorInt
    fun withAlpha(@ColorInt color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha.coerceIn(0, 255))
}
