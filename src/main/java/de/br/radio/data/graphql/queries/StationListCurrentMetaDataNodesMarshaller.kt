/*
 * Writes each Node of a list as an object through ResponseMarshaller, always with the argument 16.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter

object StationListCurrentMetaDataNodesMarshaller : Function2<List<Node>?, ListItemWriter, Unit> {
    override fun invoke(values: List<Node>?, listItemWriter: ListItemWriter) {
        // For a null list or an empty list, no items are written.
        if (values != null) {
            for (value in values) {
                listItemWriter.writeObject(ResponseMarshaller(value, 16))
            }
        }
    }
}
