package extensions

import android.content.Context
import android.graphics.Point
import app.ui.UiUtils

/** Available screen size in pixels, as plain functions for callers passing the context. */
fun getScreenSize(context: Context): Point = UiUtils.getScreenSize(context)

/** Available screen width in pixels. */
fun getScreenWidth(context: Context): Int = UiUtils.getScreenWidth(context)

/** True at or above the extra-large width threshold. */
fun isExtraLargeScreen(context: Context): Boolean = UiUtils.isExtraLargeScreen(context)
