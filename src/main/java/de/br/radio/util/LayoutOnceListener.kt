/*
 * Runs an action once, after a layout pass first gives the view a nonzero size. The listener then
 * unregisters itself, and it skips the action if the view has left its window.
 */
package de.br.radio.util

import android.view.View
import android.view.ViewTreeObserver

class LayoutOnceListener(val view: View, val action: (View) -> Unit) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            if (view.isAttachedToWindow)
                action.invoke(view)
        }
    }
}
