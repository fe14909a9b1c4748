/*
 * Routes LiveData changes to ContactFragment, and the constructor's index decides how the value is
 * read. Index 0 treats it as a StationContact to bind. Index 1 ignores it and asks the view model
 * for an error entry. Any other index treats it as a Boolean that can clear the list.
 */
package de.br.radio.ui.station.children.contact

import androidx.lifecycle.Observer
import app.ui.error.ErrorDialogHandle
import fragment.StationContact

class ContactTrackingObserver(
    private val fragment: ContactFragment,
    private val index: Int
): Observer<Any?> {

    override fun onChanged(value: Any?) {
        when(index) {
            0 -> {
                // A null contact binds nothing.
                val stationContact = value as StationContact?
                        stationContact?.let { fragment.bindStationContact(stationContact) }
            }
            1 -> {
                fragment.viewModel.createErrorItem(fragment.context)?.let {
                    val emptyList = fragment.items.isEmpty()
                    val holderHandle = fragment.items.firstOrNull()
                    // The error entry replaces the list only when the list is empty or already
                    // starts with an error entry, so loaded contacts are not overwritten.
                    if (emptyList || holderHandle is ErrorDialogHandle) {
                        fragment.updateItems(listOf(it))
                    }
                }
            }
            else -> {
                // For this index the value must be a Boolean; false leaves the items unchanged.
                val clearErrorDialog = value as Boolean
                if (clearErrorDialog) {
                    fragment.updateItems(mutableListOf())
                }
            }
        }
    }
}
