/*
 * Lets children handle each touch first, then asks ancestors not to intercept it, so parents
 * cannot take over a gesture that began inside this layout.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class TouchEventInterceptorLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val result = super.dispatchTouchEvent(ev)
        // Prevent parent view from intercepting touches.
        requestDisallowInterceptTouchEvent(true)
        return result
    }
}
