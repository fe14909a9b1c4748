/*
 * Passes screen sizes, size-class checks and margin updates on to UiUtils and app.ui, so Java
 * callers reach them as static methods.
 */
package helper

import android.content.Context
import android.graphics.Point
import android.view.View
import app.ui.UiUtils

/** Screen sizes and size classes for laying out the player sheet. */
object ActivityHelper {

    @JvmStatic
    fun getScreenSize(context: Context): Point = UiUtils.getScreenSize(context)

    @JvmStatic
    fun getScreenWidth(context: Context): Int = UiUtils.getScreenWidth(context)

    /**
     * Unlike its neighbours, this check forwards to a top-level function of app.ui, not to
     * UiUtils.
     */
    @JvmStatic
    fun isCompactLandscape(context: Context): Boolean = app.ui.isCompactLandscape(context)

    @JvmStatic
    fun isExtraLargeScreen(context: Context): Boolean = UiUtils.isExtraLargeScreen(context)

    @JvmStatic
    fun isMediumOrLarger(context: Context): Boolean = UiUtils.isMediumOrLarger(context)

    @JvmStatic
    fun setMarginsOrKeep(view: View, left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
        UiUtils.setMarginsOrKeep(view, left, top, right, bottom)
}
