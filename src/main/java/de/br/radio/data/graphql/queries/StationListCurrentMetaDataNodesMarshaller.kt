package de.br.radio.data.graphql.queries

import responseio.ListItemWriter

object StationListCurrentMetaDataNodesMarshaller : Function2<List<Node>?, ListItemWriter, Unit> {
    override fun invoke(values: List<Node>?, listItemWriter: ListItemWriter) {
        // A null list writes nothing, the same as an empty one.
        if (values != null) {
            for (value in values) {
                listItemWriter.writeObject(value.marshaller())
            }
        }
    }
}
