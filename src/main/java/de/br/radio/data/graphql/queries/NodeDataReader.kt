/*
 * Reads the queried node as a NodeAsBroadcastService from a required __typename and an
 * AsMangoBroadcastService fragment parsed by AsMangoBroadcastServiceReader.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.internal.ResponseReader

internal object NodeDataReader: (@kotlin.ParameterName(name = "reader") ResponseReader) -> NodeAsBroadcastService {
    override fun invoke(reader: ResponseReader): NodeAsBroadcastService = with(reader) {
        val __typename = readString(NodeAsBroadcastService.FIELDS[0])!!
        // The fragment result is not forced non-null, so a null from readFragment is stored as is
        // instead of throwing.
        val asMangoBroadcastService = readFragment<AsMangoBroadcastService>(
                                                                                            NodeAsBroadcastService.FIELDS[1]
        ) { reader ->
            AsMangoBroadcastServiceReader(reader)
        }
        NodeAsBroadcastService(__typename, asMangoBroadcastService)
    }
}
