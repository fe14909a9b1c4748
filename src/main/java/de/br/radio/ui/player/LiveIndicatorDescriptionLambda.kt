/*
 * Builds the live indicator's content description by formatting the date label into a string
 * resource.
 */
package de.br.radio.ui.player

import de.br.radio.R
import de.br.radio.data.api.Resource
import de.br.radio.data.graphql.queries.StationNodeData

/**
 * Content description of the live indicator.
 */
internal class LiveIndicatorDescriptionLambda(private val viewModel: StickyPlayerViewModel) : (Resource<StationNodeData>?) -> String {

    /**
     * The response is ignored; the label is rebuilt on each call.
     */
    override fun invoke(response: Resource<StationNodeData>?): String =
        viewModel.run { appContext.getString(R.string.live_streaming_running_for).format(buildDateLabel()) }
}
