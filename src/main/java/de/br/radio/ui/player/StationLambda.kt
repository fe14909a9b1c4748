/*
 * Maps a station response to its station through ProgramUtils, as a single shared, stateless
 * object.
 */
package de.br.radio.ui.player

import de.br.radio.data.api.Resource
import de.br.radio.data.graphql.queries.StationNodeData
import de.br.radio.data.util.ProgramUtils
import fragment.Station

/**
 * Extracts the station from the station response.
 */
internal object StationLambda : (Resource<StationNodeData>) -> Station? {

    override fun invoke(response: Resource<StationNodeData>): Station? =
        ProgramUtils.getStationFromResponse(response)
}
