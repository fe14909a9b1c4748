package de.br.radio.ui.player

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.K_2
import app.util.DispatchingHandler
import de.br.radio.ui.common.recycler.adapter.BindingRecyclerViewAdapter
import diff.BoundedPool
import recycler.AdapterHelper

class PlayerTimelineAdapter(
    itemBinder: DispatchingHandler,
    lifecycleOwner: K_2,
    val fragment: PlayerSheetFragment,
    items: ArrayList<*>
): BindingRecyclerViewAdapter(itemBinder, items, lifecycleOwner) {

    val listDiffer = AdapterHelper( this, BoundedPool(0))

    /**
     * getOrNull gives null for an out-of-range position or no list instead of throwing.
     */
    override fun getItem(position:Int) = listDiffer.currentList?.getOrNull(position)

    override fun bindItem(binding: ViewDataBinding, item: Any?) {

        binding.setVariable(19, fragment.viewModel.playerState)
        // Timeline rows also receive the timestamp live data; the item argument is not used here.
        binding.setVariable(20, fragment.timestampLiveData)

    }

    override fun getItemCount(): Int {
        // No submitted list counts as zero items.
        return listDiffer.currentList?.size ?: 0
    }

    var enabled = false

}
