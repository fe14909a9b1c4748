// Stand-in for me.saket.inboxrecyclerview.page.ExpandablePageLayout (InboxRecyclerView library, not served in
// the version the app uses). Written from the app's calls only: a FrameLayout page that opens over a list item
// and closes back to it, tells its state callbacks (the app's interface e_2) and exposes the few values the
// app reads.
package me.saket.inboxrecyclerview.page

import android.animation.TimeInterpolator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

open class ExpandablePageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class PageState { COLLAPSED, EXPANDING, EXPANDED, COLLAPSING }

    var currentState: PageState = PageState.COLLAPSED
        private set

    /** Pull distance in px after which a released pull closes the page. */
    var pullToCollapseThresholdDistance: Int = (56 * resources.displayMetrics.density).toInt()

    var animationInterpolator: TimeInterpolator = FastOutSlowInInterpolator()

    /** Length of the open and close animation in ms. */
    var animationDuration: Long = 350L

    private val stateCallbacks = ArrayList<e_2>()

    init {
        if (!isInEditMode) visibility = INVISIBLE
    }

    /** Adds state callbacks. */
    fun addStateChangeCallbacks(callbacks: e_2) {
        stateCallbacks.add(callbacks)
    }

    /** Removes state callbacks. */
    fun removeStateChangeCallbacks(callbacks: e_2) {
        stateCallbacks.remove(callbacks)
    }

    /** True while the page is open or opening. */
    val isExpandedOrExpanding: Boolean get() = currentState == PageState.EXPANDED || currentState == PageState.EXPANDING

    /** True while the page is fully open. */
    val isExpanded: Boolean get() = currentState == PageState.EXPANDED

    /** Opens the page, sliding it up from fromY (the item's top, relative to the page's parent). */
    internal fun expandFrom(fromY: Float, immediate: Boolean) {
        val duration = if (immediate) 0L else animationDuration
        animate().cancel()
        currentState = PageState.EXPANDING
        stateCallbacks.toList().forEach { it.b(duration) }
        visibility = VISIBLE
        translationY = fromY
        alpha = 0f
        animate().translationY(0f).alpha(1f).setDuration(duration).setInterpolator(animationInterpolator)
            .withEndAction {
                currentState = PageState.EXPANDED
                stateCallbacks.toList().forEach { it.c() }
            }.start()
    }

    /** Closes the page, sliding it back to toY. */
    internal fun collapseTo(toY: Float, immediate: Boolean) {
        if (currentState == PageState.COLLAPSED || currentState == PageState.COLLAPSING) return
        val duration = if (immediate) 0L else animationDuration
        animate().cancel()
        currentState = PageState.COLLAPSING
        stateCallbacks.toList().forEach { it.d(duration) }
        animate().translationY(toY).alpha(0f).setDuration(duration).setInterpolator(animationInterpolator)
            .withEndAction {
                visibility = INVISIBLE
                translationY = 0f
                currentState = PageState.COLLAPSED
                stateCallbacks.toList().forEach { it.a() }
            }.start()
    }
}
