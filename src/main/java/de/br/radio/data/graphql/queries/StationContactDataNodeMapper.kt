package de.br.radio.data.graphql.queries

import responseio.ResponseReader

object StationContactDataNodeMapper : Function1<ResponseReader, StationContactNode> {
    override fun invoke(reader: ResponseReader): StationContactNode {
        val __typename = reader.readString(StationContactNode.FIELDS[0])!!
        // The contact fragment may be absent and stays null, but a missing __typename throws.
        val fragments = StationContactNode.Fragments(reader.readObject(StationContactNode.Fragments.FRAGMENTS[0], StationContactNodeFragmentsMapper) as fragment.StationContact?)
        return StationContactNode(__typename, fragments)
    }
}
