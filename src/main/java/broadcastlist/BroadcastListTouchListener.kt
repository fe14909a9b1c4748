package broadcastlist

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Tells the player sheet that the user touched its text list. Kind 0 reports a finger going
 * down, any other kind only a drag; the touch itself is left to the list.
 */
class BroadcastListTouchListener(
    private val onTouched: () -> Unit,
    private val kind: Int,
) : RecyclerView.SimpleOnItemTouchListener() {

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val action = e.actionMasked
        if ((kind == 0 && action == MotionEvent.ACTION_DOWN) || action == MotionEvent.ACTION_MOVE) {
            onTouched()
        }
        return false
    }
}
