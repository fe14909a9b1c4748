/*
 * Builds a Node from a response reader, and both the __typename and the fragment read by
 * StationListCurrentMetaDataNodeFragmentsMapper are required.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.internal.ResponseReader

object StationListCurrentMetaDataNodeMapper : Function1<ResponseReader, Node> {
    override fun invoke(reader: ResponseReader): Node {
        // Node is read through the lowercase fields list.
        val __typename = reader.readString(Node.fields[0])!!
        // The !! throws if no fragment comes back.
        val fragments = Fragments2(reader.readFragment(Fragments2.fields[0], StationListCurrentMetaDataNodeFragmentsMapper)!!)
        return Node(__typename, fragments)
    }
}
