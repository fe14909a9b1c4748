package de.br.radio.ui.player

import de.br.radio.data.api.Resource
import de.br.radio.data.graphql.queries.StationNodeData

/**
 * Text of the live indicator in the sticky player.
 */
internal class LiveIndicatorLambda(private val viewModel: StickyPlayerViewModel) : (Resource<StationNodeData>?) -> Any? {

    /**
     * Ignores the response and returns whatever buildDateLabel yields.
     */
    override fun invoke(response: Resource<StationNodeData>?): Any? =
        viewModel.run { buildDateLabel() }
}
