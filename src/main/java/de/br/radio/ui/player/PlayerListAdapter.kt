package de.br.radio.ui.player

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.K_2
import app.util.DispatchingHandler
import de.br.radio.ui.common.recycler.adapter.BindingRecyclerViewAdapter
import diff.BoundedPool
import recycler.AdapterHelper

class PlayerListAdapter(
    itemBinder: DispatchingHandler,
    lifecycleOwner: K_2,
    val fragment: PlayerSheetFragment,
    items: ArrayList<*>
): BindingRecyclerViewAdapter(itemBinder, items, lifecycleOwner) {

    val listDiffer = AdapterHelper( this, BoundedPool(1))

    /**
     * Uses get, so an out-of-range position throws rather than giving null.
     */
    override fun getItem(position:Int) = listDiffer.currentList?.get(position)

    override fun bindItem(binding:ViewDataBinding, item: Any?) {

        // Rows receive only the player state; the item argument is not read here.
        binding.setVariable(19, fragment.viewModel.playerState)

    }

    override fun getItemCount(): Int {
        // No submitted list counts as zero items.
        return listDiffer.currentList?.size ?: 0
    }

    var enabled = false

}
