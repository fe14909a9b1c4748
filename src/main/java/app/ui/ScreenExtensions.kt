package app.ui

import android.content.Context
import android.graphics.Point
import android.view.View

/** The usable size of the window in pixels, without the system bars. */
fun Context.getScreenSize(): Point = UiUtils.getScreenSize(this)

/** A phone turned on its side: landscape, and not wide enough for the tablet layouts. */
fun isCompactLandscape(context: Context): Boolean =
    UiUtils.isLandscape(context) && !UiUtils.isMediumOrLarger(context)

/** Sets the given margins and keeps the others. */
fun View.setMarginsOrKeep(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
    UiUtils.setMarginsOrKeep(this, left, top, right, bottom)

/** The width, or 0 for no view. */
fun View?.widthOrZero(): Int = UiUtils.getWidthOrZero(this)

/** The height, or 0 for no view. */
fun View?.heightOrZero(): Int = UiUtils.getHeightOrZero(this)
