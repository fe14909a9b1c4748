/*
 * Tears down the tint effect by stopping the running alpha animation and unregistering the state
 * callback from the page. It then removes both view-tree listeners of the change detector so
 * nothing fires afterwards.
 */
package de.br.radio.ui.common.expand

import me.saket.inboxrecyclerview.page.ExpandablePageLayout

class ColorTintDetachLambda(
    private val painter: ExpandTintPainter,
    private val page: ExpandablePageLayout,
    private val changeDetector: PageChangeDetector) : () -> Unit {

    override fun invoke() {
        with(painter.stateCallback) {
            animator.cancel()
            this@ColorTintDetachLambda.page.removeStateChangeCallbacks(this)
        }
        page.viewTreeObserver.removeOnGlobalLayoutListener(changeDetector)
        page.viewTreeObserver.removeOnPreDrawListener(changeDetector)
    }
}
