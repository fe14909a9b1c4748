/*
 * Builds the player's tracking page from the response's station: a page name from the player page
 * and station slug, the meta info id and the station name.
 */
package de.br.radio.ui.player

import de.br.radio.data.api.Resource
import de.br.radio.data.graphql.queries.StationNodeData
import de.br.radio.data.util.ProgramUtils
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking

/**
 * Tracking page data of the player for the current station.
 */
internal object TrackingPageDataLambda : (Resource<StationNodeData>) -> Tracking.Page? {

    /**
     * Returns null when the response has no data or no station is found.
     */
    override fun invoke(response: Resource<StationNodeData>): Tracking.Page? =
        response.data?.let(ProgramUtils::getStationFromQuery)?.let { station -> Tracking.Page(TrackingMeta.Page.withPageName(TrackingMeta.Page.Player, station.slug), ProgramUtils.getMetaInfo(station)?.id, station.name) }
}
