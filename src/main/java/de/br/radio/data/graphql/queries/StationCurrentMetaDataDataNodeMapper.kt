package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds a StationCurrentMetaDataNode from a response reader by reading __typename and then
 * passing the fragment field to StationCurrentMetaDataNodeFragmentsMapper.
 */
object StationCurrentMetaDataDataNodeMapper : Function1<ResponseReader, StationCurrentMetaDataNode> {
    override fun invoke(reader: ResponseReader): StationCurrentMetaDataNode {
        // The !! throws if __typename is missing.
        val __typename = reader.readString(StationCurrentMetaDataNode.FIELDS[0])!!
        // A null fragment result is not rejected here.
        val fragments = StationCurrentMetaDataFragments(reader.readFragment(StationCurrentMetaDataFragments.FIELDS[0], StationCurrentMetaDataNodeFragmentsMapper))
        return StationCurrentMetaDataNode(__typename, fragments)
    }
}
