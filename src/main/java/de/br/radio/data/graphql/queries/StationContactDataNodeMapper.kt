/*
 * Builds a StationContactNode from a response reader by reading __typename and then passing the
 * fragment field to StationContactNodeFragmentsMapper.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.internal.ResponseReader

object StationContactDataNodeMapper : Function1<ResponseReader, StationContactNode> {
    override fun invoke(reader: ResponseReader): StationContactNode {
        // The !! throws NullPointerException when __typename is absent.
        val __typename = reader.readString(StationContactNode.FIELDS[0])!!
        // The fragment result is passed on with no null check.
        val fragments = StationContactFragments(reader.readFragment(StationContactFragments.FIELDS[0], StationContactNodeFragmentsMapper))
        return StationContactNode(__typename, fragments)
    }
}
