/*
 * ViewPager whose swiping can be turned off with pagingEnabled; when it is off, touch events are
 * neither intercepted nor consumed by the pager.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    var pagingEnabled: Boolean = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // An IllegalArgumentException thrown by the parent's handling is swallowed and treated as
        // not intercepted.
        return try {
            if (pagingEnabled) {
                super.onInterceptTouchEvent(event);
            } else {
                false
            }
        } catch (ignored: IllegalArgumentException) {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return try {
            // Same rule for touches: paging disabled or a thrown exception both return false.
            if (pagingEnabled) {
                super.onTouchEvent(event)
            } else {
                false
            }
        } catch (ignored: IllegalArgumentException) {
            false
        }
    }
}
