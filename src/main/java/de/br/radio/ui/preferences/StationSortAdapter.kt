/*
 * Adapts the station order list to RecyclerView rows and reacts to drags. Each bind sets up the
 * row's reorder handle so that touching it starts a drag, and gives the handle an accessibility
 * delegate for that position. Each move announces the item's new place and saves the whole order
 * through the fragment.
 */
package de.br.radio.ui.preferences

import android.view.View
import androidx.core.view.ViewCompat
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleOwner
import de.br.radio.ui.common.recycler.adapter.ItemAccessibilityDelegate
import accessibility.AccessibilityAnnouncer as MotionUtils
import de.br.radio.R
import de.br.radio.audio.prefs.StationType
import de.br.radio.ui.common.recycler.adapter.BindingRecyclerViewAdapter
import de.br.radio.ui.common.recycler.adapter.BindingViewHolder
import model.FixedSizeModel

class StationSortAdapter(
    private val stationList: ObservableArrayList<StationType>,
    private val fragment: StationSortFragment,
    itemBinder: FixedSizeModel,
    lifecycleOwner: LifecycleOwner
) : BindingRecyclerViewAdapter(itemBinder, stationList, lifecycleOwner) {

    override fun bindViewHolder(viewHolder: BindingViewHolder, position: Int) {
        super.bindViewHolder(viewHolder, position)
        // A row without the handle gets neither a touch listener nor an accessibility delegate,
        // because the return exits before the delegate is set.
        val reorderView = viewHolder.itemView.findViewById<View>(R.id.reorderCheckbox)
        reorderView?.setOnTouchListener(CableTouchListener(fragment, viewHolder))

        ViewCompat.setAccessibilityDelegate(
            reorderView ?: return,
            ItemAccessibilityDelegate(this, position)
        )
    }

    override fun getItemId(position: Int): Long {
        // Item ids come from the hash of the station id and back the stable ids that
        // StationSortFragment turns on.
        return stationList[position].id.hashCode().toLong()
    }

    override fun moveItem(fromPosition: Int, toPosition: Int) {
        super.moveItem(fromPosition, toPosition)
        val orderedType = stationList[toPosition]
        // Positions are announced counting from 1, so a move to index 0 is announced as position
        // 1.
        MotionUtils.sendAccessibilityAnnouncement(
            fragment.context,
            orderedType?.title + " " + fragment.getString(R.string.container_item_position) + " " + (toPosition + 1),
            true
        )
        // The new order is kept at once, so the overview and this screen show it from now on.
        fragment.storeOrder(stationList)

    }
}
