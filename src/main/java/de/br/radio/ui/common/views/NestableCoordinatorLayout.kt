/*
 * Coordinator layout that handles no touches while disabled and treats an IllegalArgumentException
 * from its superclass as an unhandled event.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout

class NestableCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): CoordinatorLayout(context, attrs, defStyle) {

    /**
     * Returning false leaves the event to children or parents, so the gesture does not fail.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            if (isEnabled) return super.onInterceptTouchEvent(ev)
            return false
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return try {
            if (isEnabled) return super.onTouchEvent(ev)
            return false
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
