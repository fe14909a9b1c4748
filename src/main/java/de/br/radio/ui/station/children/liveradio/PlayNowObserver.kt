/*
 * Reacts to one of three play-now LiveData streams, picked by mode, and pushes each value into the
 * fragment's list screen. A station update builds a fresh item list, sends only the difference to
 * the existing adapter, and then replaces the fragment's items so the next diff starts from what
 * is shown.
 */
package de.br.radio.ui.station.children.liveradio

import androidx.lifecycle.Observer

import androidx.recyclerview.widget.AdapterListUpdateCallback as C_2

import app.binding.PlayerListBindingBase

import diff.DiffCallback

/**
 * Observer for the play now screen: mode 0 handles the loading flag, mode 1 errors,
 * any other mode station updates.
 */
class PlayNowObserver(val fragment: PlayNowFragment, val mode: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (mode) {
            0 -> {
                // Only false stops the refresh spinner; true leaves it as it is.
                if (!(t as Boolean)) (fragment.binding as PlayerListBindingBase?)?.refreshLayout?.isRefreshing = false
            }
            1 -> {
                val error = t as Exception?
                if (error != null) {
                    (fragment.binding as PlayerListBindingBase?)?.recyclerView?.let {
                        // Errors are shown only while the fragment's menu is visible, anchored to
                        // the recycler view.
                        if (fragment.isMenuVisible) {
                            fragment.viewModel.showError(it, error)
                        }
                    }
                }
            }
            else -> {
                // With no items yet the recycler is set up from scratch instead of being diffed.
                if (fragment.items.isEmpty()) {
                    fragment.setUpRecycler()
                } else {
                    (fragment.binding as PlayerListBindingBase?)?.recyclerView?.adapter?.let { adapter ->
                        val items = fragment.buildItemList()
                        // Both lists are copied before diffing, so the clear and addAll below do
                        // not change the lists the diff reads.
                        DiffCallback.calculateDiff(ItemDiffAdapter(ArrayList(fragment.items), ArrayList(items), 0))
                                .dispatchUpdatesTo(C_2(adapter))

                        fragment.items.clear()
                        fragment.items.addAll(items)
                    }
                }
            }
        }
    }
}
