package de.br.radio.data.graphql.queries

import responseio.ResponseReader

object StationListCurrentMetaDataNodeMapper : Function1<ResponseReader, Node> {
    override fun invoke(reader: ResponseReader): Node {
        val __typename = reader.readString(Node.FIELDS[0])!!
        // Each list node must carry the metadata fragment; a null read throws here.
        val fragments = Node.Fragments(reader.readObject(Node.Fragments.FRAGMENTS[0], StationListCurrentMetaDataNodeFragmentsMapper)!! as fragment.StationCurrentMetaData)
        return Node(__typename, fragments)
    }
}
