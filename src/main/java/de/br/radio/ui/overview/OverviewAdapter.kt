package de.br.radio.ui.overview

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner as K_2
import androidx.lifecycle.LiveData
import de.br.radio.BR
import de.br.radio.audio.player.PlayerManager as PlayerState
import de.br.radio.ui.common.recycler.adapter.BindingRecyclerViewAdapter as BindingRecyclerAdapter
import fragment.Station
import model.ItemBinder

class OverviewAdapter(
    binder: ItemBinder,
    items: List<*>,
    owner: K_2
) : BindingRecyclerAdapter(binder, items, owner) {

    /**
     * Stations return the hashCode of their id, so equal hashes give equal ids. Every other item
     * returns 0.
     */
    override fun getItemId(position: Int): Long {
        var itemId = 0L
        val player = (getItem(position) as? LiveData<*>)?.value
        if (player is Station) {
            itemId = player.id.hashCode().toLong()
        }
        return itemId
    }

    /** Row clicks as (item, position, view); the position is -1 once the item has left the list. */
    var onItemClick: ((Any, Int, View) -> Unit)? = null
        set(value) {
            field = value
            itemHandler = value?.let { handler -> { item: Any, view: View -> handler(item, positionOf(item), view) } }
        }

    /** Clicks on the view with the id [idGetter] gives for a row (none for null), as (item, position, view). */
    fun addClickListener(idGetter: (Any) -> Int?, handler: (Any, Int, View) -> Unit) =
        addViewIdClickHandler(idGetter) { item, view -> handler(item, positionOf(item), view) }

    private fun positionOf(item: Any): Int = (0 until itemCount).firstOrNull { getItem(it) === item } ?: -1

    /**
     * Binds the variables of the item template with the viewmodel
     */
    override fun bindItem(binding: ViewDataBinding, item: Any) {
        // Every row binds the shared PlayerState and its playback state (the row's binding reads a
        // PlaybackState there: state 4 shows the playing indicator).
        binding.setVariable(BR.viewModel, PlayerState)
        binding.setVariable(BR.isPlaying, PlayerState.playerStateLive)
    }
}
