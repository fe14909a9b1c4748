package recycler

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the list an adapter shows and applies a newly submitted list as a diff, computed off the
 * main thread, with the row changes sent to [adapter].
 */
class AdapterHelper(adapter: RecyclerView.Adapter<*>, itemCallback: DiffUtil.ItemCallback<Any>) {

    private val differ = AsyncListDiffer(
        AdapterListUpdateCallback(adapter),
        AsyncDifferConfig.Builder(itemCallback).build()
    )

    /** The list shown now; empty until a list is submitted. */
    val currentList: List<Any?>? get() = differ.currentList

    /** Shows [list]; [commitCallback] runs once the rows are updated. Null items are dropped. */
    fun submitList(list: List<Any?>?, commitCallback: Runnable? = null) =
        differ.submitList(list?.filterNotNull(), commitCallback)
}
