/*
 * Tells a DiffCallback which rows of an old and a new list stand for the same entry, so the
 * adapter is told only about positions that differ. Both constructors store the given lists as
 * they are, without copying, so a caller must not change them while a diff runs.
 * areContentsTheSame returns the identity result, so a row that matches is also treated as having
 * unchanged contents.
 */
package de.br.radio.ui.station.children.liveradio

import androidx.lifecycle.LiveData

import de.br.radio.data.util.ProgramUtils
import de.br.radio.ui.station.children.highlight.DataComponentProvider

import diff.DiffCallback
import de.br.radio.ui.station.children.program.isSame

import fragment.BroadcastEventInfo as BroadcastEvent
import fragment.Station

import listitem.BroadcastListItem

/**
 * Diff callback for three kinds of lists: mode 0 compares station entries and list items,
 * mode 1 compares broadcast entries and list items, mode 2 compares plain broadcast events.
 */
class ItemDiffAdapter : DiffCallback {

    val mode: Int
    val oldItems: ArrayList<Any?>
    val newItems: List<Any?>

    /**
     * Mode is chosen by the caller; any value other than 0 or 1 takes the mode 2 branch and its
     * casts.
     */
    constructor(oldList: ArrayList<Any?>, newList: ArrayList<Any?>, mode: Int) : super() {
        this.mode = mode
        this.oldItems = oldList
        this.newItems = newList
    }

    /**
     * Always mode 2, so every item in both lists must be a BroadcastEventInfo, or the cast in
     * areItemsTheSame throws.
     */
    constructor(oldList: ArrayList<Any?>, newList: List<Any?>) : super() {
        this.mode = 2
        this.oldItems = oldList
        this.newItems = newList
    }

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (mode) {
            0 -> {
                val oldItem = oldItems[oldItemPosition]
                val newItem = newItems[newItemPosition]
                // Station rows match when ProgramUtils derives equal item lists from both
                // stations, even if the station objects differ elsewhere.
                if (oldItem is LiveData<*> && newItem is LiveData<*>) {
                    if (oldItem.value is Station && newItem.value is Station) {
                        ProgramUtils.getStationItems(oldItem.value as Station, null) ==
                                ProgramUtils.getStationItems(newItem.value as Station, null)
                    } else {
                        // Other LiveData values, null included, fall back to equals, so two empty
                        // LiveData rows match.
                        oldItem.value == newItem.value
                    }
                } else if (oldItem is BroadcastListItem && newItem is BroadcastListItem) {
                    // A list item matches on date, title and its element's guid; when both
                    // elements are null the guids compare as null and only date and title count.
                    oldItem.date == newItem.date && oldItem.title == newItem.title &&
                            oldItem.element?.guid == newItem.element?.guid
                } else {
                    oldItem == newItem
                }
            }
            1 -> {
                val oldItem = oldItems[oldItemPosition]
                val newItem = newItems[newItemPosition]
                if (oldItem is LiveData<*> && newItem is LiveData<*>) {
                    // Both LiveData values must hold a broadcast event or null here, since they
                    // are cast without a type check.
                    DataComponentProvider.isSameBroadcastEvent(
                            oldItem.value as BroadcastEvent?,
                            newItem.value as BroadcastEvent?
                    )
                } else if (oldItem is BroadcastListItem && newItem is BroadcastListItem) {
                    oldItem.date == newItem.date && oldItem.title == newItem.title &&
                            oldItem.element?.guid == newItem.element?.guid
                } else {
                    oldItem == newItem
                }
            }
            // Mode 2 diffs the program list, whose rows are BroadcastEventInfo.
            else -> DataComponentProvider.isSame(
                    oldItems[oldItemPosition] as fragment.BroadcastEventInfo,
                    newItems[newItemPosition] as fragment.BroadcastEventInfo
            )
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areItemsTheSame(oldItemPosition, newItemPosition)
    }
}
