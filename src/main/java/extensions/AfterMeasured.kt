package extensions

import android.view.View
import android.view.ViewTreeObserver

/**
 * Runs action once, on the first layout pass after which the view has a non-zero size.
 */
fun <T : View> T.afterMeasured(action: T.() -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (measuredWidth > 0 && measuredHeight > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                action()
            }
        }
    })
}
