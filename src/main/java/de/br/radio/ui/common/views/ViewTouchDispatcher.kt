package de.br.radio.ui.common.views

import android.view.MotionEvent
import android.view.View

class ViewTouchDispatcher(
        private val target: View,
        private val kind: Int,
) : View.OnTouchListener {

    /**
     * kind 0 targets PhoneCableView, 1 RadioAnimationLoadingViewContainer (which sets its own touch
     * listener, so nothing is routed there), anything else RadioAnimationSpeederViewContainer.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean = when (kind) {
        0 -> {
            val cableView = target as PhoneCableView
            // Touches outside bounds are not consumed. Inside it the whole gesture is consumed,
            // but the click fires only on UP.
            if (cableView.bounds.contains(event.x, event.y)) {
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    cableView.pathClickListener?.invoke()
                }
                true
            } else {
                false
            }
        }
        1 -> false
        else -> (target as RadioAnimationSpeederViewContainer).onSpeederTouch(event)
    }

}
