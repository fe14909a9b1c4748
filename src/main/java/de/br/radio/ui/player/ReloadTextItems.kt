/*
 * Builds the text items on the default dispatcher. On first use it enables the player list adapter
 * and submits the items to it. Finally it replaces textItems with the new list.
 */
package de.br.radio.ui.player

import de.br.radio.ui.common.recycler.adapter.RecyclerAnimationAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlayerSheetFragment.reloadTextItems() {
    // calculate items
    val newItems = withContext(Dispatchers.Default) { buildTextItems() }

    // enable the recycler adapter and submit the items once
    val adapter = binding?.stickyList
            ?.adapter
            ?.let { it as? RecyclerAnimationAdapter }
            ?.let { it.adapter as? PlayerListAdapter }
    // Later calls find the adapter already enabled and only refresh textItems.
    if (adapter != null && !adapter.enabled) {
        adapter.enabled = true
        adapter.listDiffer?.submitList(newItems, adapter::onListUpdated)
    }

    // update items
    textItems.clear()
    textItems.addAll(newItems)
}
