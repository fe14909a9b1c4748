/*
 * Flattens the player queue into display rows. Each event still within the seek window gets a
 * section header followed by one BroadcastListItem per display element. The list mixes both item
 * kinds, so its elements are typed Any; a null queue gives an empty list.
 */
package de.br.radio.ui.player

import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.util.getDescriptionText
import de.br.radio.data.util.getDisplayElements
import de.br.radio.data.util.getStartDate
import de.br.radio.data.util.getStartDateOfElement
import de.br.radio.data.util.getTitleOfElement
import de.br.radio.data.util.getTitleOrEmpty
import de.br.radio.data.util.isElementInRange
import de.br.radio.data.util.isRecentlyStarted
import listitems.BroadcastListItem
import listitems.SectionHeaderItem
import java.util.ArrayList

internal fun PlayerSheetFragment.buildTextItems(): ArrayList<Any> {
    val list = ArrayList<Any>()

    val queue = getPlayerQueue()

    // iterate over queue
    queue?.filter {
        // Keeps only events within the current station's maximum seek time and preserves queue
        // order.
        it.isRecentlyStarted(PlayerManager.getMaxSeekTimeMillis(viewModel.currentStation.value))
    }?.forEach { element ->
        // add section header
        list.add(SectionHeaderItem(element.getTitleOfElement()))
        // Each element's range flag depends on the station start time and on whether live mode is
        // active.
        element.getDisplayElements().forEachIndexed { index, e ->
            val inPlaybackRange = element.isElementInRange(e, PlayerManager.getStationStartTimeMillis(), PlayerManager.liveModeActive)
            // Only a first element with this guid takes its start date, title and description from
            // the event rather than from itself.
            if (index == 0 && e.guid == "BR-RADIO:FAKE-START-ELEMENT-GUID") {
                list.add(
                    BroadcastListItem(
                        broadcastStart = element.getStartDateOfElement(),
                        title = element.getTitleOfElement(),
                        descriptionText = element.getTitleOrEmpty(),
                        element = e,
                        event = element,
                        inActivePlaybackRange = inPlaybackRange,
                    )
                )
            } else {
                // Every other element supplies its own start date, title and description.
                list.add(
                    BroadcastListItem(
                        broadcastStart = e.getStartDate(),
                        title = e.title,
                        descriptionText = e.getDescriptionText(),
                        element = e,
                        event = element,
                        inActivePlaybackRange = inPlaybackRange,
                    )
                )
            }
        }
    }

    return list
}
