/*
 * Bottom sheet behaviour that refuses touches landing on an expanded player sheet inside its
 * child. Both touch hooks ask shouldPassTouch first and only then defer to the base behaviour. Any
 * IllegalArgumentException raised along the way is caught and answered with false.
 */
package de.br.radio.ui.common.expand

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.br.radio.R

class PlayerBottomSheetBehavior<V : View?>(context: Context, attrs: AttributeSet) :
    BottomSheetBehavior<V>(
        context, attrs) {

    companion object {
        @JvmStatic
        fun shouldPassTouch(view: View, event: MotionEvent): Boolean {
            // Touches pass by default. They are blocked only when three things hold: a view with
            // id fragment_player exists under the given view, its bottom sheet is expanded, and
            // the touch point lies inside its hit rectangle.
            var pass = true
            view.findViewById<View>(R.id.fragment_player)?.also { playerView ->
                val playerBehavior = BottomSheetBehavior.from(playerView)
                if (playerBehavior.state == STATE_EXPANDED) {
                    val playerHit = Rect()
                    // The hit rect is in the player's parent coordinates and is compared with the
                    // event's x and y truncated to ints.
                    playerView.getHitRect(playerHit)
                    if (playerHit.contains(event.x.toInt(), event.y.toInt())) {
                        pass = false
                    }
                }
            }
            return pass
        }
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: V & Any,
        event: MotionEvent
    ): Boolean =
        try {
            if (shouldPassTouch(child, event)) {
                super.onInterceptTouchEvent(
                    parent,
                    child,
                    event)
            } else {
                // False means this behaviour does not intercept, leaving the touch to the player.
                false
            }
        } catch (_: IllegalArgumentException) {
            // swallow IllegalArgumentException thrown while handling the touch event
            false
        }

    /**
     * Same touch filtering and exception handling as onInterceptTouchEvent.
     */
    override fun onTouchEvent(
        parent: CoordinatorLayout,
        child: V & Any,
        event: MotionEvent
    ): Boolean =
        try {
            if (shouldPassTouch(child, event)) {
                super.onTouchEvent(
                    parent,
                    child,
                    event)
            } else {
                // Same rule as in onInterceptTouchEvent: a touch on the expanded player is not
                // consumed here.
                false
            }
        } catch (_: IllegalArgumentException) {
            // swallow IllegalArgumentException thrown while handling the touch event
            false
        }
}
