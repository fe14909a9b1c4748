package de.br.radio.data.graphql.queries

import responseio.ListItemWriter

object StationListNodesMarshaller : Function2<List<ServiceNode>?, ListItemWriter, Unit> {
    override fun invoke(values: List<ServiceNode>?, listItemWriter: ListItemWriter) {
        // A null list writes nothing; items are written in list order.
        if (values != null) {
            for (value in values) {
                listItemWriter.writeObject(value.marshaller())
            }
        }
    }
}
