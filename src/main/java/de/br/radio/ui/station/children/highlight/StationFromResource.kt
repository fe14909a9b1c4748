/*
 * Pulls the station fragment out of a loaded resource, giving null when data, node or fragments is
 * missing.
 */
package de.br.radio.ui.station.children.highlight

import de.br.radio.data.api.Resource
import de.br.radio.data.graphql.queries.StationNodeData
import fragment.Station

object StationFromResource : (Resource<StationNodeData>) -> Station? {
    override fun invoke(it: Resource<StationNodeData>): Station? =
        it.data?.node?.fragments?.station
}
