/*
 * Dispatches touches by kind: kind 0 runs a stored action, kind 1 hides a showing search view, and
 * any other kind treats the target as a streams view model and taps it on release. Every branch
 * returns false, so the touch is never consumed.
 */
package de.br.radio.binding

import android.view.MotionEvent
import android.view.View
import com.google.android.material.search.SearchView
import prefs.PrefsStreamsViewModel

class BindingTouchListener(@get:Suppress("unused") val target: Any, val kind: Int) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val target = this.target

        return when (kind) {
            // re-runs the header layout
            0 -> {
                @Suppress("UNCHECKED_CAST") (target as () -> Any).invoke()
                false
            }
            // closes the search view
            1 -> {
                if ((target as SearchView).isShowing) target.hide()
                false
            }
            else -> {

                val streamsViewModel = target as PrefsStreamsViewModel
                if (event?.action == MotionEvent.ACTION_UP) {
                    val touchDelta = System.currentTimeMillis() - streamsViewModel.touchDownMillis
                    // A release within 300 ms of the recorded touch-down counts as a click; a
                    // longer or negative gap clears isPressed before the tap.
                    if (touchDelta in 0..300) {
                        // single click
                    } else { // long click (that started on this view and was triggered from it elsewhere)
                        streamsViewModel.isPressed = false
                    }

                    streamsViewModel.dispatchTap()

                    streamsViewModel.isPressed = true

                    // Restarts the timing baseline for the next release.
                    streamsViewModel.touchDownMillis = System.currentTimeMillis()
                }

                false
            }
        }
    }
}
