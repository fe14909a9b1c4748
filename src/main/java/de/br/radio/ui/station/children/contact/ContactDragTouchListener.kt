/*
 * Lets the user drag a view with a finger and hands control back to the ContactFragment on
 * release. The offsets sit in shared Ref.FloatRef holders, so the value stored on ACTION_DOWN is
 * still there for every later ACTION_MOVE of the same gesture. On touch the fragment's animations
 * are cancelled. On release the fragment's animationX and animationY are started.
 */
package de.br.radio.ui.station.children.contact

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

class ContactDragTouchListener(
    private val offsetX: Ref.FloatRef,
    private val offsetY: Ref.FloatRef,
    private val fragment: ContactFragment
) : View.OnTouchListener {

    override fun onTouch(
        v: View,
        event: MotionEvent
    ): Boolean {


        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                //se recuerda el offset con el que se toqo(donde exactamente se toca el boton)
                offsetX.element = v.x - event.rawX
                // For example, view x 100 touched at rawX 130 gives offset -30, so a later move to
                // rawX 200 puts the view at x 170 and the grab point stays under the finger.
                offsetY.element = v.y - event.rawY

                fragment.cancelAnimations()
                fragment.setAnimationRunning(false)
                fragment.setDragFinished(false)
            }

            MotionEvent.ACTION_MOVE -> {
                v.animate()
                        .x((event.rawX + offsetX.element))
                        .y((event.rawY + offsetY.element))
                        .setDuration(0).start()

                fragment.setAnimationRunning(false)
            }

            // A cancelled gesture only marks the drag finished and starts no animation.
            MotionEvent.ACTION_CANCEL -> {
                fragment.setDragFinished(true)
            }

            MotionEvent.ACTION_UP -> {
                fragment.animationX?.start()
                fragment.animationY?.start()
                fragment.setAnimationRunning(false)
                fragment.setDragFinished(true)
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this listener.
        return true
    }
}
