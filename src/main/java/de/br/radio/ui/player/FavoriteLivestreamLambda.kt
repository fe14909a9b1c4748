package de.br.radio.ui.player

import de.br.radio.data.api.Resource
import de.br.radio.data.graphql.queries.StationNodeData
import de.br.radio.data.util.ProgramUtils

/**
 * Name of the station of the current livestream, or an empty string.
 */
internal class FavoriteLivestreamLambda(private val viewModel: StickyPlayerViewModel) : (Resource<StationNodeData>) -> String {

    /**
     * Yields an empty string, not null, when the response holds no station, so the result stays
     * non-null.
     */
    override fun invoke(response: Resource<StationNodeData>): String =
        viewModel.run { ProgramUtils.getStationFromResponse(response)?.let { station -> ProgramUtils.getStationName(station, appContext) } ?: "" }
}
