// Stand-in for me.saket.inboxrecyclerview.InboxRecyclerView (InboxRecyclerView library, not served in the
// version the app uses). Written from the app's calls only: a RecyclerView that opens its ExpandablePageLayout
// over the item with a given stable id, closes it again, and draws the tint painter (the app's class
// dimming.b_2) over the list. The member names are the ones the app calls.
package me.saket.inboxrecyclerview

import android.content.Context
import android.graphics.Canvas
import android.os.Parcelable
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import me.saket.inboxrecyclerview.dimming.b_2
import me.saket.inboxrecyclerview.page.ExpandablePageLayout

open class InboxRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var page: ExpandablePageLayout? = null
    private var expandedItemTop = 0f

    /** Paints over the list while the page is open; attached to the list and its page. */
    var tintPainter: b_2? = null
        set(value) {
            detachTint()
            field = value
            attachTint()
        }

    fun setExpandablePage(page: ExpandablePageLayout?) {
        detachTint()
        this.page?.collapseRequest = null
        this.page = page
        page?.collapseRequest = ::collapse
        attachTint()
    }

    /** Opens the page over the item with this stable id; without such an item it opens from the top. */
    fun expandItem(itemId: Long, immediate: Boolean) {
        val page = page ?: return
        val itemView = findViewHolderForItemId(itemId)?.itemView
        expandedItemTop = if (itemView != null) top + itemView.top - page.top.toFloat() else 0f
        page.expandFrom(expandedItemTop, immediate)
    }

    /** Closes the page back to the item it was opened from. */
    fun collapse() {
        page?.collapseTo(expandedItemTop, false)
    }

    /** Public here: the app re-applies a list's own saved state (StationPullCallbacks). */
    public override fun onSaveInstanceState(): Parcelable? = super.onSaveInstanceState()

    public override fun onRestoreInstanceState(state: Parcelable?) = super.onRestoreInstanceState(state)

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        tintPainter?.a(canvas)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachTint()
    }

    override fun onDetachedFromWindow() {
        detachTint()
        super.onDetachedFromWindow()
    }

    private var tintAttached = false

    private fun attachTint() {
        val painter = tintPainter ?: return
        val page = page ?: return
        if (!tintAttached && isAttachedToWindow) {
            painter.b(this, page)
            tintAttached = true
        }
    }

    private fun detachTint() {
        if (tintAttached) {
            tintPainter?.c()
            tintAttached = false
        }
    }
}
