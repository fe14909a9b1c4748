package de.br.radio.data.graphql.queries

import responseio.ResponseReader

object StationDataNodeMapper : Function1<ResponseReader, StationNode> {
    override fun invoke(reader: ResponseReader): StationNode {
        val __typename = reader.readString(StationNode.FIELDS[0])!!
        // Fragments are read in order, Station then StationPreviousEpg; either may be missing and
        // stays null.
        val fragments = StationNode.Fragments(reader.readObject(StationNode.Fragments.FRAGMENTS[0], StationNodeFragmentsMapper) as fragment.Station?, reader.readObject(StationNode.Fragments.FRAGMENTS[1], StationNodeFragmentsPreviousEpgMapper) as fragment.StationPreviousEpg?)
        return StationNode(__typename, fragments)
    }
}
