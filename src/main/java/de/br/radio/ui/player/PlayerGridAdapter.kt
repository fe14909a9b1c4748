package de.br.radio.ui.player

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.K_2
import app.util.DispatchingHandler
import de.br.radio.ui.common.recycler.adapter.BindingRecyclerViewAdapter
import diff.BoundedPool
import recycler.AdapterHelper

class PlayerGridAdapter(
    itemBinder: DispatchingHandler,
    lifecycleOwner: K_2,
    val fragment: PlayerSheetFragment,
    items: ArrayList<*>
): BindingRecyclerViewAdapter(itemBinder, items, lifecycleOwner) {

    val listDiffer = AdapterHelper( this, BoundedPool(3))

    /**
     * Out-of-range positions or no submitted list give null instead of throwing.
     */
    override fun getItem(position:Int) = listDiffer.currentList?.getOrNull(position)

    override fun bindItem(binding:ViewDataBinding, item: Any?) {
        // Cells receive only the player state; the item argument is not read here.
        binding.setVariable(19, fragment.viewModel.playerState)
    }

    override fun getItemCount(): Int {
        // Count is 0 until a list has been submitted.
        return listDiffer.currentList?.size ?: 0
    }

    var enabled = false

}
