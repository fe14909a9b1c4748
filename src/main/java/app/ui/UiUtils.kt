/*
 * Stateless UI helpers kept in a companion object: rounding and clamping of numbers, margin and
 * visibility changes, toolbar tinting, screen-size checks and hooks that wait for layout. Most
 * screen checks go through getScreenSize. On API 30 and above it takes the window bounds minus the
 * navigation-bar and cutout insets; on older versions it reads the default display's size. The
 * width breakpoints compare against that figure. The reflective cache flush keeps its lookup
 * results in companion fields, so the class and field lookups are tried at most once. The aliases
 * near the end forward to the helpers under other names.
 */
package app.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Insets
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.util.LongSparseArray
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavOptions
import androidx.navigation.NavController
import de.br.audioplayer.cast.CustomMediaRouteButton
import de.br.radio.util.LayoutOnceListener
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable as ArrowIconDrawable
import java.lang.reflect.Field
import kotlin.math.max
import kotlin.math.min
import me.saket.inboxrecyclerview.page.ExpandablePageLayout

/**
 * Declared abstract so it cannot be instantiated directly; all helpers are reached through the
 * companion.
 */
abstract class UiUtils {

    companion object {
        /**
         * Math.round(Double) returns a Long, and toInt would wrap, so values outside the Int range
         * are clamped first: 3e9 gives Int.MAX_VALUE. Halves round up, so 2.5 gives 3 and -2.5
         * gives -2. NaN throws IllegalArgumentException.
         */
        fun roundDoubleToInt(d: Double): Int {
            require(!d.isNaN()) { "Cannot round NaN value." }
            return when {
                d > Int.MAX_VALUE -> Int.MAX_VALUE
                d < Int.MIN_VALUE -> Int.MIN_VALUE
                else -> Math.round(d).toInt()
            }
        }

        /**
         * Math.round(Float) already returns an Int that saturates at the Int bounds, so only NaN
         * needs rejecting; Math.round would otherwise turn it into 0.
         */
        fun roundFloatToInt(f: Float): Int {
            require(!f.isNaN()) { "Cannot round NaN value." }
            return Math.round(f)
        }

        /**
         * Same as the Int variant, but Math.round(Double) saturates at the Long bounds, so no
         * explicit clamp is needed.
         */
        fun roundDoubleToLong(d: Double): Long {
            require(!d.isNaN()) { "Cannot round NaN value." }
            return Math.round(d)
        }

        /**
         * Each null side keeps its current margin. Nothing happens if the view's params are not
         * MarginLayoutParams.
         */
        fun polishNavigation(view: View, left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                it.setMargins(left ?: it.leftMargin, top ?: it.topMargin, right ?: it.rightMargin, bottom ?: it.bottomMargin)
                // Assigning the params back is what makes the view request a new layout with the
                // changed margins.
                view.layoutParams = it
            }
        }

        /**
         * Formats to one decimal place, rounding the magnitude half away from zero. Example:
         * -1.25f scales to 12.5, whose fraction 0.5 rounds up to 13, so the result is "-1.3".
         * 2.34f gives 23.4, then 23, then "2.3".
         */
        fun wrapContent(value: Float): String {
            if (value.isNaN()) return "NaN"
            if (value.isInfinite()) return if (value < 0f) "-Infinity" else "Infinity"
            val decimals = Math.max(1, 0)
            val scale = Math.pow(10.0, decimals.toDouble()).toFloat()
            val scaledAbs = Math.abs(value * scale)
            val absResult = scaledAbs.toInt() + if (scaledAbs - scaledAbs.toInt() >= 0.5f) 1 else 0
            val rounded = (if (value < 0f) -absResult else absResult) / scale
            return if (decimals > 0) rounded.toString() else rounded.toInt().toString()
        }

        /**
         * True only when the screen is landscape and the available height is below the given
         * dimension resource.
         */
        fun isNightMode(context: Context): Boolean {
            return isLandscape(context) && getScreenSize(context).y < context.resources.getDimensionPixelSize(2131166135)
        }

        fun show(view: View?) {
            view ?: return
            view.visibility = android.view.View.VISIBLE
        }

        /**
         * Puts value in the high 32 bits of a Long and leaves the low half zero: 1 becomes
         * 4294967296, and -1 becomes 0xFFFFFFFF00000000.
         */
        fun initPlayerController(value: Int): Long {
            return value.toLong() shl 32 or (0L and 0xffffffffL)
        }

        /**
         * A null url yields an empty string. Otherwise a "w" query parameter with the screen width
         * in pixels is appended, so "a.jpg" on a 1080-pixel-wide screen becomes "a.jpg?w=1080".
         * Any exception while building is logged, and the url is returned unchanged.
         */
        fun buildUrl(context: Context?, url: String?): String {
            url ?: return url ?: ""
            return try {
                Uri.parse(url)
                    .buildUpon()
                    .appendQueryParameter("w", getScreenWidth(context!!).toString())
                    .toString()
            } catch (e: Exception) {
                Log.w("Sample Player", "image error $e")
                url ?: ""
            }
        }

        /**
         * Defers action to a global layout pass through LayoutOnceListener, which receives both
         * the view and the action.
         */
        fun whenLaidOut(view: View, action: (View) -> Unit) {
            view.viewTreeObserver.addOnGlobalLayoutListener(LayoutOnceListener(view, action))
        }

        /**
         * Walks only the toolbar's direct children. Image buttons such as the navigation icon get
         * tinted. Menu children are handled by type: the media route button gets its own tint
         * call, and item views get a MULTIPLY filter. Title, subtitle and overflow icon follow.
         */
        fun updateToolbarDecorationColor(toolbar: Toolbar?, textColor: Int) {
            toolbar ?: return
            val colorFilter = PorterDuffColorFilter(textColor, PorterDuff.Mode.MULTIPLY)
            for (i in 0 until toolbar.childCount) {
                val view = toolbar.getChildAt(i)
                when {
                    view is ImageButton -> {
                        val d = view.drawable.apply { setTint(textColor) }
                        // For the arrow drawable the paint colour is set as well, and the drawable
                        // is invalidated only when the colour actually changes.
                        if (d is ArrowIconDrawable) {
                            val paint = d.paint
                            if (textColor != paint.color) {
                                paint.color = textColor
                                d.invalidateSelf()
                            }
                        }
                    }
                    view is ActionMenuView -> {
                        for (j in 0 until view.childCount) {
                            when (val child = view.getChildAt(j)) {
                                is CustomMediaRouteButton -> child.setTintColor(textColor)
                                is ActionMenuItemView -> child.compoundDrawables.apply {
                                    for (index in indices) {
                                        get(index)?.also {
                                            // The filter is applied in a posted runnable, and the
                                            // compound drawable is read again by index at that
                                            // time, so a drawable swapped in before then still
                                            // gets the filter.
                                            child.post { child.compoundDrawables[index]?.colorFilter = colorFilter }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            toolbar.setTitleTextColor(textColor)
            toolbar.setSubtitleTextColor(textColor)

            // The tinted overflow drawable is set back on the toolbar after tinting.
            toolbar.overflowIcon?.apply {
                setTint(textColor)
                toolbar.overflowIcon= this
            }
        }

        /**
         * A non-positive full returns 0 instead of dividing. Otherwise the ratio is clamped to [0,
         * 1]: 30 of 120 gives 0.25, and 150 of 120 gives 1.
         */
        fun ratioFallbackTo(current: Float, full: Float): Float {
            if (full <= 0f) return 0f
            return min(1f, max(0f, current / full))
        }

        /**
         * Converts dp to px using the system display metrics rather than a context's, truncating
         * the result: 3 dp at density 2.625 is 7.875, which becomes 7.
         */
        fun Int.toPixels(): Int {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                this.toFloat(),
                Resources.getSystem().displayMetrics
            ).toInt()
        }

        fun ExpandablePageLayout.launchWhenReady(
            callHandler: () -> Unit
        ) {
            // Runs at once in the layout editor or once the page is laid out; otherwise waits for
            // the next pre-draw.
            if (isInEditMode || isLaidOut) {
                callHandler.invoke()
            } else {
                viewTreeObserver.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            // The listener removes itself before calling the handler, so the
                            // handler runs once. Returning true lets that frame draw.
                            viewTreeObserver.removeOnPreDrawListener(this)
                            callHandler.invoke()
                            return true
                        }
                    }
                )
            }
        }

        /**
         * Static bridge so Java can call the extension with the controller as a plain argument.
         */
        @JvmStatic
        fun setItemTransition(navController: NavController, itemId: Int) = navController.setItemTransition(itemId)

        /**
         * On the JVM the extension would compile to the same signature as the static bridge above,
         * so it gets a distinct name.
         */
        @JvmName("setItemTransitionOn")
        fun NavController.setItemTransition(
            itemId: Int
        ) {
            // Navigates to itemId without arguments, using the same enter and exit animations for
            // both push and pop.
            this.navigate(itemId, null, NavOptions.Builder().setEnterAnim(de.br.radio.R.anim.nav_default_enter_anim).setExitAnim(de.br.radio.R.anim.nav_default_exit_anim)
                .setPopEnterAnim(de.br.radio.R.anim.nav_default_enter_anim).setPopExitAnim(de.br.radio.R.anim.nav_default_exit_anim).build())
        }

        /**
         * interpolatedRatio is expected from 0 to 1. The view turns about its bottom centre, up to
         * 90 degrees, while rising by up to three quarters of its height. At 0.5 on a 200 px view,
         * rotationX is 45 and translationY is -75.
         */
        fun applyCardFlip(view: FrameLayout, interpolatedRatio: Float) {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
                view.pivotX = view.width * 0.5f
                view.pivotY = view.height.toFloat()
                view.translationY = -(interpolatedRatio * view.height * 0.75f)
                view.rotationX = interpolatedRatio * 90f
            } else {
                // Android 6.0 fades the view instead of flipping it
                view.alpha = 1 - interpolatedRatio
            }
        }

        /**
         * Each lookup result is paired with a flag recording that the lookup was attempted, so a
         * failed lookup is not repeated on later calls.
         */
        var themedCacheClassLookupDone = false
        var themedResourceCacheClass: Class<*>? = null
        var themedCacheLookupDone = false
        var themedEntriesFieldCache: Field? = null
        var unthemedEntriesFieldLookupDone = false
        var unthemedEntriesField: Field? = null
        /**
         * obj is read as a ThemedResourceCache. The flush resolves that class, makes its
         * mUnthemedEntries field accessible, reads the LongSparseArray stored there and clears it.
         * A failure at any step is logged, and the method returns without clearing.
         */
        fun flushThemedResourceCache(obj: Any?) {
            if (!themedCacheClassLookupDone) {
                try {
                    themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache")
                } catch (e: ClassNotFoundException) {
                    Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", e)
                }
                // The flag is set whatever the outcome, so a missing class leaves
                // themedResourceCacheClass null for good and every later call returns early.
                themedCacheClassLookupDone = true
            }
            if (themedResourceCacheClass == null) {
                return
            }
            if (!unthemedEntriesFieldLookupDone) {
                try {
                    unthemedEntriesField = themedResourceCacheClass!!.getDeclaredField("mUnthemedEntries")
                    (unthemedEntriesField as Field).setAccessible(true)
                } catch (e: NoSuchFieldException) {
                    Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", e)
                }
                // Likewise, a missing field is looked up only once.
                unthemedEntriesFieldLookupDone = true
            }
            if (unthemedEntriesField == null) {
                return
            }
            var themedEntries: LongSparseArray<*>? = null
            try {
                themedEntries = unthemedEntriesField!!.get(obj) as LongSparseArray<*>
            } catch (e: IllegalAccessException) {
                Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", e)
            }
            // The array stays null when the read failed, so nothing is cleared.
            themedEntries?.clear()
        }

        var poolSize: Field? = null
        var poolSizeLookupDone = false

        /**
         * The API 30 path ignores inset visibility, so hidden bars still count. Bounds of
         * 1080x2400 with insets top 80 and bottom 126 give 1080x2194. Older versions fall back to
         * the deprecated Display.getSize.
         */
        fun getScreenSize(context: Context): Point {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val metrics = wm.currentWindowMetrics
                    // Gets all excluding insets
                    val windowInsets = metrics.windowInsets
                    val insets: Insets = windowInsets.getInsetsIgnoringVisibility(
                        WindowInsets.Type.navigationBars()
                                or WindowInsets.Type.displayCutout()
                    )
                    val insetsWidth: Int = insets.right + insets.left
                    val insetsHeight: Int = insets.top + insets.bottom
                    val b = metrics.bounds
                    val availableSize = Point(
                        b.width() - insetsWidth,
                        b.height() - insetsHeight
                    )
                    return availableSize
                } else {
                    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val display = wm.defaultDisplay
                    val point = Point()
                    display.getSize(point)
                    return point
                }
            }

        /**
         * Re-queries the full size on every call; only the x part is used.
         */
        fun getScreenWidth(context: Context): Int {
            return getScreenSize(context).x
        }

        /** Returns the toolbar's navigation icon view, if one is found. */
        fun findNavigationButton(toolbar: Toolbar): View? {
            // findViewsWithText can match the navigation button only through its content
            // description. An empty description is therefore set to a placeholder for the search
            // and reset to null afterwards.
            val hadContentDescription = !TextUtils.isEmpty(toolbar.navigationContentDescription)
            val contentDescription =
                if (hadContentDescription) toolbar.navigationContentDescription else "navigationIcon"
            toolbar.navigationContentDescription = contentDescription
            val potentialViews: ArrayList<View> = ArrayList()
            toolbar.findViewsWithText(potentialViews, contentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            if (!hadContentDescription) {
                toolbar.navigationContentDescription = null
            }
            // Null when no view carries that description, for example when no navigation icon is
            // set.
            return potentialViews.firstOrNull()
        }

        /**
         * Copies the on-screen visible part of the view, in global coordinates, into a float
         * rectangle.
         */
        fun getGlobalVisibleRectF(view: View): RectF {
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            return RectF(
                rect.left.toFloat(),
                rect.top.toFloat(),
                rect.right.toFloat(),
                rect.bottom.toFloat()
            )
        }


        /**
         * GONE also drops the view from layout, unlike INVISIBLE.
         */
        fun hide(view: View?) {
            view ?: return
            view.visibility = android.view.View.GONE
        }

        /**
         * Uses the inset-adjusted size. A square size counts as not landscape.
         */
        fun isLandscape(context: Context): Boolean {
            val screenWidth = getScreenWidth(context)
            val screenHeight = getScreenSize(context).y
            return screenWidth > screenHeight
        }
        fun isLargeScreen(context: Context): Boolean {
            val resources: Resources = context.resources
            val screenWidth = getScreenWidth(context)
            // The width is compared in pixels against a dimension resource; the next two
            // breakpoints work the same way.
            return screenWidth >= resources.getDimensionPixelSize(2131166169)
        }
        fun isExtraLargeScreen(context: Context): Boolean {
            val resources: Resources = context.resources
            val screenWidth = getScreenWidth(context)
            return screenWidth >= resources.getDimensionPixelSize(2131166170)
        }

        /**
         * True when large, or when at least the medium breakpoint but not extra large. Which
         * widths pass therefore depends on how the three dimension values compare.
         */
        fun isMediumOrLarger(context: Context): Boolean {
            val resources: Resources = context.resources
            val screenWidth = getScreenWidth(context)
            return isLargeScreen(context) || (screenWidth >= resources.getDimensionPixelSize(2131166166)
                    && isExtraLargeScreen(context) == false)
        }

        /**
         * Gives the view's position relative to the activity's content frame by subtracting the
         * content view's window location from its own. A view at (0, 300) with content at (0, 84)
         * gives (0, 216). A null view gives (0, 0), and a missing content view leaves the window
         * position unchanged.
         */
        fun getOffsetInRootView(view: View?): IntArray {
            val pos: IntArray= intArrayOf(0, 0)
            val activityRoot = view
                ?.also { view.getLocationInWindow(pos) }
                ?.rootView
                ?.findViewById<View>(android.R.id.content)
                val pos2: IntArray = intArrayOf(0, 0)
                activityRoot?.getLocationInWindow(pos2)
                pos[0] -= pos2[0]
                pos[1] -= pos2[1]
            return pos
        }

        fun getWidthOrZero(view: View?): Int {

            // Also 0 before the view has been laid out; the height helper below behaves the same.
            return view?.width ?: 0
        }

        fun getHeightOrZero(view: View?): Int {

            return view?.height ?: 0
        }


        /** [polishNavigation] under the name the player callers use. */
        @JvmStatic
        fun setMarginsOrKeep(view: View, left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
            polishNavigation(view, left, top, right, bottom)

        /** [ratioFallbackTo] under the name the player callers use. */
        @JvmStatic
        fun safeRatio(current: Float, full: Float): Float = ratioFallbackTo(current, full)

        /** Tints the toolbar's title, icons and menu items in one colour. */
        @JvmStatic
        fun tintToolbar(toolbar: Toolbar?, textColor: Int) = updateToolbarDecorationColor(toolbar, textColor)

        /** Opens the system share sheet for [url], with the subject and the station's name as title. */
        @JvmStatic
        fun openShareDialog(view: View, stationType: de.br.radio.audio.prefs.StationType?, subject: Int, url: String?) {
            // Without a url there is nothing to share, so no chooser opens.
            url ?: return
            val context = view.context
            val send = android.content.Intent(android.content.Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(subject))
                .putExtra(android.content.Intent.EXTRA_TEXT, url)
            // The chooser title is the station type's title, or null when no station type is
            // given.
            context.startActivity(android.content.Intent.createChooser(send, stationType?.title))
        }

        fun <T> lazyNone(initializer: () -> T): kotlin.Lazy<T> {
            // NONE skips synchronisation, so the initializer may run more than once if several
            // threads read the value first; it suits values used from one thread only.
            return lazy(LazyThreadSafetyMode.NONE, initializer)
        }
    }

}
