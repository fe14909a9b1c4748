/*
 * Reads one list item as an object through StationListNodeMapper and casts the result to
 * ServiceNode.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.internal.ResponseReader.ListItemReader

object StationListNodesMapper : Function1<ListItemReader, ServiceNode> {
    override fun invoke(listItemReader: ListItemReader): ServiceNode {
        return listItemReader.readObject(StationListNodeMapper) as ServiceNode
    }
}
