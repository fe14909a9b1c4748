package scrollhelper

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** The drag-to-reorder helper of a list; [attach] with null detaches it from its list. */
class RecyclerScrollHelper(callback: ItemTouchHelper.Callback) : ItemTouchHelper(callback) {

    fun attach(recyclerView: RecyclerView?) = attachToRecyclerView(recyclerView)
}
