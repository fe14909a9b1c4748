/*
 * Resolves the broadcast event id for tracking, reading the live station status while playing and
 * otherwise the broadcast event at the player's current point, with "-1" as the fallback.
 */
package de.br.radio.audio.player

import de.br.radio.data.util.ProgramUtils

/**
 * Supplies the tracking broadcast event id from [PlayerManager]
 */
internal object MediaTrackingAdapterImplBroadcastEventId : (PlayerContract) -> String? {

    override fun invoke(p: PlayerContract): String? {
        return PlayerManager.run {
            // A null playing value takes the not-playing branch.
            if (playingLiveData.value == true) {
                ProgramUtils.getStationFromResponse(stationStatusLiveData.value)?.let(
                    ProgramUtils::getMetaInfo
                )?.id
                    ?: "-1"
            } else {
                // This branch requires the contract to be the PlayerManager, or the cast throws.
                val manager = p as PlayerManager
                // Falls back to the stream element at the session item's position when the current
                // station yields no id; the inner return exits invoke directly.
                manager.findStationForNow()?.let(ProgramUtils::getMetaOf)?.broadcastEvent?.id
                    // otherwise use the element of the stream at the current position
                    ?: streamStatusLiveData.value?.data?.let(ProgramUtils::getElementsList)?.let { list ->
                        ProgramUtils.findElementAtTime(
                            manager.getPositionForStation(manager.currentSessionItem?.subtitleLabel),
                            list
                        )
                    }?.let(ProgramUtils::getMetaOf)?.broadcastEvent?.let { event -> return event.id }
                    ?: "-1"
            }
        }
    }
}
