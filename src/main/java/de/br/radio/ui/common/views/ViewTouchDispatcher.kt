package de.br.radio.ui.common.views

import android.view.MotionEvent
import android.view.View

class ViewTouchDispatcher(
        private val target: View,
        private val kind: Int,
) : View.OnTouchListener {

    /**
     * kind 0 targets PhoneCableView, 1 RadioAnimationLoadingViewContainer, anything else
     * RadioAnimationSpeederViewContainer.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean = when (kind) {
        0 -> {
            val cableView = target as PhoneCableView
            // Touches outside touchArea are not consumed. Inside it the whole gesture is consumed,
            // but the click fires only on UP.
            if (cableView.touchArea.contains(event.x, event.y)) {
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    cableView.clickListener?.invoke()
                }
                true
            } else {
                false
            }
        }
        1 -> RadioAnimationLoadingViewContainer.handleTouch(target as RadioAnimationLoadingViewContainer, event)
        else -> (target as RadioAnimationSpeederViewContainer).onSpeederTouch(event)
    }

}
