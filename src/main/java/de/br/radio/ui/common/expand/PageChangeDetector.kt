/*
 * Watches a page through both global-layout and pre-draw callbacks. It calls onChange whenever the
 * page's translation, size or state differs from what the previous check saw. The last-seen values
 * are stored only after onChange runs, so each change triggers it once.
 */
package de.br.radio.ui.common.expand

import android.view.ViewTreeObserver
import me.saket.inboxrecyclerview.page.ExpandablePageLayout

class PageChangeDetector(val page: ExpandablePageLayout,
                         private val onChange: () -> Unit) : ViewTreeObserver.OnPreDrawListener,
    ViewTreeObserver.OnGlobalLayoutListener {

    var lastTranslationX = 0f
    var lastTranslationY = 0f
    var lastWidth = 0
    var lastHeight = 0
    /**
     * Translation and size start at zero, so the first check fires if the page already has a size
     * or an offset.
     */
    var lastState = page.currentState

    fun checkForChanges() {
        val translationHasChanged = lastTranslationX != page.translationX ||
            lastTranslationY != page.translationY
        val stateHasChanged = lastState != page.currentState
        val sizeHasChanged = lastWidth != page.width || lastHeight != page.height

        if (translationHasChanged || sizeHasChanged || stateHasChanged) {
            onChange.invoke()
        }

        lastTranslationX = page.translationX
        lastTranslationY = page.translationY
        lastWidth = page.width
        lastHeight = page.height
        lastState = page.currentState
    }

    override fun onGlobalLayout() {
        checkForChanges()
    }

    override fun onPreDraw(): Boolean {
        checkForChanges()
        // Returning true lets the current frame draw as usual.
        return true
    }

}
