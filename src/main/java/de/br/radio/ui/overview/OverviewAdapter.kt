package de.br.radio.ui.overview

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.K_2
import androidx.lifecycle.U_2
import de.br.radio.BR
import de.br.radio.audio.player.PlayerState
import de.br.radio.ui.common.recycler.adapter.BindingRecyclerAdapter
import fragment.Station
import model.ItemBinder

class OverviewAdapter(
    binder: ItemBinder,
    items: MutableList<*>,
    owner: K_2
) : BindingRecyclerAdapter(binder, items, owner) {

    /**
     * Stations return the hashCode of their id, so equal hashes give equal ids. Every other item
     * returns 0.
     */
    override fun getItemId(position: Int): Long {
        var itemId = 0L
        val player = (items[position] as? U_2<*>)?.d()
        if (player is Station) {
            itemId = player.id.hashCode().toLong()
        }
        return itemId
    }

    /**
     * Binds the variables of the item template with the viewmodel
     */
    override fun bindItem(binding: ViewDataBinding, item: Any?) {
        // Every row binds the shared PlayerState and its current isPlaying value.
        binding.setVariable(BR.viewModel, PlayerState)
        binding.setVariable(BR.isPlaying, PlayerState.isPlaying)
    }
}
