/*
 * Extracts the Station fragment from a Resource's StationNodeData, returning null when the data or
 * any nested node is null.
 */
package de.br.radio.ui.station.children.liveradio

import de.br.radio.data.api.Resource
import de.br.radio.data.graphql.queries.StationNodeData

class PlayNowViewModelStation1 : (Resource<*>) -> Any? {

    companion object {
        val instance = PlayNowViewModelStation1()
    }

    override fun invoke(it: Resource<*>): Any? {
        val station = it.data as StationNodeData?
        return station?.node?.fragments?.station
    }
}
