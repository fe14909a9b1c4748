package de.br.radio.ui.preferences

import android.view.MotionEvent
import android.view.View
import de.br.radio.ui.common.recycler.adapter.BindingViewHolder

// Starts dragging the row as soon as its handle is touched
class CableTouchListener(
    private val fragment: StationSortFragment,
    private val viewHolder: BindingViewHolder,
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            fragment.itemTouchHelper?.startDrag(viewHolder)
        }
        // Returns true for every event, so the handle consumes all its touches and no click
        // handling runs on it.
        return true
    }
}
