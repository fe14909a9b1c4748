package de.br.radio.data.graphql.queries

import responseio.ResponseReader

object StationCurrentMetaDataDataNodeMapper : Function1<ResponseReader, StationCurrentMetaDataNode> {
    override fun invoke(reader: ResponseReader): StationCurrentMetaDataNode {
        val __typename = reader.readString(StationCurrentMetaDataNode.FIELDS[0])!!
        // Unlike the list variant, a missing current-metadata fragment is allowed here and passed
        // on as null.
        val fragments = StationCurrentMetaDataNode.Fragments(reader.readObject(StationCurrentMetaDataNode.Fragments.FRAGMENTS[0], StationCurrentMetaDataNodeFragmentsMapper) as fragment.StationCurrentMetaData?)
        return StationCurrentMetaDataNode(__typename, fragments)
    }
}
