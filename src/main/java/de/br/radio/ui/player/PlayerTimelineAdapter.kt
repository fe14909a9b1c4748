package de.br.radio.ui.player

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import model.ItemBinder
import de.br.radio.ui.common.recycler.adapter.BindingRecyclerViewAdapter
import diff.BoundedPool
import recycler.AdapterHelper

class PlayerTimelineAdapter(
    itemBinder: ItemBinder,
    lifecycleOwner: LifecycleOwner,
    val fragment: PlayerSheetFragment,
    items: ArrayList<*>
): BindingRecyclerViewAdapter(itemBinder, items, lifecycleOwner) {

    val listDiffer = AdapterHelper( this, BoundedPool(0))

    /**
     * getOrNull gives null for an out-of-range position or no list instead of throwing.
     */
    override fun getItem(position:Int) = listDiffer.currentList?.getOrNull(position)

    override fun bindItem(binding: ViewDataBinding, item: Any) {

        binding.setVariable(19, fragment.viewModel.station)
        // Timeline rows also receive the timestamp live data; the item argument is not used here.
        binding.setVariable(20, fragment.timestampLiveData)

    }

    override fun getItemCount(): Int {
        // No submitted list counts as zero items.
        return listDiffer.currentList?.size ?: 0
    }

    var enabled = false

    /** The list differ under the name the sheet uses. */
    val differ: AdapterHelper? get() = listDiffer

    /** True once a list has been handed to the differ; the sheet's name for [enabled]. */
    var submitted: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }

    /** Called with the item of a tapped row. */
    var onItemClick: ((Any) -> Unit)? = null
        set(value) {
            field = value
            itemHandler = value?.let { click -> { item: Any, _: android.view.View -> click(item) } }
        }

    /** Commit callback of a submitted list: the next reload may submit again. */
    fun onListUpdated() {
        enabled = false
    }
}
