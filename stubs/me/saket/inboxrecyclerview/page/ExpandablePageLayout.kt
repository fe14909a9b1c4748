// Stand-in for me.saket.inboxrecyclerview.page.ExpandablePageLayout (InboxRecyclerView library, not served in
// the version the app uses). Written from the app's calls only: a FrameLayout page that opens over a list item
// and closes back to it, tells its state callbacks (the app's interface e_2) and exposes the few values the
// app reads. A downward pull on an open page whose content is scrolled to its top moves the page and tells its
// pull listeners (the app's interface f_2); released past pullToCollapseThresholdDistance, it closes the page.
package me.saket.inboxrecyclerview.page

import android.animation.TimeInterpolator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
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

    private val pullListeners = ArrayList<f_2>()

    /** Set by the list that opened the page: closes it back to its item. */
    internal var collapseRequest: (() -> Unit)? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var pulling = false

    /** Adds pull listeners: a(dx, dy) with the pull's distance, b(true) as it starts, b(false) on release. */
    fun addOnPullListener(listener: f_2) {
        pullListeners.add(listener)
    }

    fun removeOnPullListener(listener: f_2) {
        pullListeners.remove(listener)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                pulling = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                if (isExpanded && dy > touchSlop && dy > Math.abs(dx) && !canScrollUp(this, event.x, event.y)) {
                    startPull()
                }
            }
        }
        return pulling
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!pulling) {
            // A touch that no child takes may still become a pull.
            onInterceptTouchEvent(event)
            return isExpanded
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val dy = (event.rawY - downY).coerceAtLeast(0f)
                translationY = dy
                pullListeners.toList().forEach { it.a(event.rawX - downX, dy) }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pulling = false
                pullListeners.toList().forEach { it.b(false) }
                if (event.actionMasked == MotionEvent.ACTION_UP && translationY >= pullToCollapseThresholdDistance) {
                    collapseRequest?.invoke()
                } else {
                    animate().translationY(0f).setDuration(animationDuration).start()
                }
            }
        }
        return true
    }

    private fun startPull() {
        pulling = true
        parent?.requestDisallowInterceptTouchEvent(true)
        pullListeners.toList().forEach { it.b(true) }
    }

    /** True when a view under (x, y) can still scroll its content up, so the pull belongs to it. */
    private fun canScrollUp(view: View, x: Float, y: Float): Boolean {
        if (view !== this && view.canScrollVertically(-1)) return true
        if (view is ViewGroup) {
            for (i in view.childCount - 1 downTo 0) {
                val child = view.getChildAt(i)
                if (child.visibility != VISIBLE) continue
                if (x >= child.left && x < child.right && y >= child.top && y < child.bottom &&
                    canScrollUp(child, x - child.left + child.scrollX, y - child.top + child.scrollY)) return true
            }
        }
        return false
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
