/*
 * Builds a StationNode from a response reader by reading __typename and then two fragments, which
 * are combined into one StationAndPreviousEpgFragments.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.internal.ResponseReader

object StationDataNodeMapper : Function1<ResponseReader, StationNode> {
    override fun invoke(reader: ResponseReader): StationNode {
        // A missing __typename throws through !!.
        val __typename = reader.readString(StationNode.FIELDS[0])!!
        // FIELDS[0] goes to the station mapper and FIELDS[1] to the previous-EPG mapper, and
        // neither result gets a null check.
        val fragments = StationAndPreviousEpgFragments(reader.readFragment(StationAndPreviousEpgFragments.FIELDS[0], StationNodeFragmentsMapper), reader.readFragment(StationAndPreviousEpgFragments.FIELDS[1], StationNodeFragmentsPreviousEpgMapper))
        return StationNode(__typename, fragments)
    }
}
