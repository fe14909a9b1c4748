package touch

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import de.br.radio.ui.common.recycler.adapter.BindingRecyclerViewAdapter
import de.br.radio.ui.common.recycler.adapter.RecyclerAnimationAdapter

/**
 * Base of the drag-to-reorder callbacks: rows are dragged in any direction and never swiped. A
 * dragged row is moved in the binding adapter (also when it is wrapped in an animation adapter),
 * and the subclass animates a row when it is picked up and released.
 */
abstract class ItemTouchCallback : ItemTouchHelper.Callback() {

    /** Animates [view] as picked up ([selected]) or released. */
    abstract fun animateItem(view: View, selected: Boolean)

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val adapter = (recyclerView.adapter as? RecyclerAnimationAdapter)?.adapter
            ?: recyclerView.adapter as? BindingRecyclerViewAdapter ?: return false
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false
        adapter.moveItem(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder?.itemView?.let { animateItem(it, true) }
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        animateItem(viewHolder.itemView, false)
    }
}
