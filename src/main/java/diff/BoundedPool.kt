package diff

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares the items of the player sheet's lists. Items are the same item when they are equal
 * or, for the timeline ([kind] 0), when they stand at the same time; their contents are the
 * same when they are equal.
 */
class BoundedPool(private val kind: Int) : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem == newItem) return true
        if (kind == 0 && oldItem is timeline.DynamicWidthModel && newItem is timeline.DynamicWidthModel) {
            return oldItem.javaClass == newItem.javaClass && oldItem.time == newItem.time && oldItem.start == newItem.start
        }
        return false
    }

    @android.annotation.SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
