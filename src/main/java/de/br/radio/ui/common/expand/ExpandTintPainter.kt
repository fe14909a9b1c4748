package de.br.radio.ui.common.expand

import android.graphics.Canvas
import androidx.annotation.ColorInt
import me.saket.inboxrecyclerview.InboxRecyclerView
import me.saket.inboxrecyclerview.dimming.b_2
import me.saket.inboxrecyclerview.page.ExpandablePageLayout

/**
 * Tint painter of the inbox list: while its page opens, the list is covered with a tint whose alpha
 * the state callback animates. On attach it registers the state callback and a change detector on
 * the page; on detach ColorTintDetachLambda removes them again.
 */
class ExpandTintPainter(@ColorInt private val color: Int) : b_2() {

    lateinit var stateCallback: ExpandStateCallback
    private var draw: ((Canvas) -> Unit)? = null
    private var detach: (() -> Unit)? = null

    override fun a(canvas: Canvas) {
        draw?.invoke(canvas)
    }

    override fun b(recyclerView: InboxRecyclerView, expandedPageLayout: ExpandablePageLayout) {
        stateCallback = ExpandStateCallback(recyclerView, expandedPageLayout, color)
        expandedPageLayout.addStateChangeCallbacks(stateCallback)
        val changeDetector = PageChangeDetector(expandedPageLayout, ChangeDetectorFunction(stateCallback))
        expandedPageLayout.viewTreeObserver.addOnGlobalLayoutListener(changeDetector)
        expandedPageLayout.viewTreeObserver.addOnPreDrawListener(changeDetector)
        draw = ColorTintDrawLambda(this)
        detach = ColorTintDetachLambda(this, expandedPageLayout, changeDetector)
    }

    override fun c() {
        detach?.invoke()
        detach = null
        draw = null
    }
}
