/*
 * Builds the tracking page for a station's highlights screen, or null when no station is given.
 * The page name comes from the station type's tracking page, falling back to StationHighlights.
 */
package de.br.radio.ui.station.children.highlight

import de.br.radio.data.util.ProgramUtils
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import fragment.Station
import app.util4.AppUtils

class HighlightTrackingPageData(private val viewModel: HighlightViewModel) : (Station?) -> Tracking.Page? {

    override fun invoke(input: Station?): Tracking.Page? {
        return input?.let {
            // The type comes from the view model's stationTypeId, not from the station passed in.
            val stationType = AppUtils.stationTypeById(viewModel.stationTypeId)
            val page = stationType?.trackingPage ?: TrackingMeta.Page.StationHighlights
            // The event id is null when ProgramUtils finds no meta info.
            Tracking.Page(
                broadcastSlug = TrackingMeta.Page.withPageName(page, input.slug),
                broadcastEventId = ProgramUtils.getMetaInfo(input)?.id,
                broadcastService = input.name
            )
        }
    }
}
