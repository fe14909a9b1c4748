/*
 * Reads one list item as an object through StationListCurrentMetaDataNodeMapper and casts the
 * result to Node.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.internal.ResponseReader.ListItemReader

object StationListCurrentMetaDataNodesMapper : Function1<ListItemReader, Node> {
    override fun invoke(listItemReader: ListItemReader): Node {
        return listItemReader.readObject(StationListCurrentMetaDataNodeMapper) as Node
    }
}
