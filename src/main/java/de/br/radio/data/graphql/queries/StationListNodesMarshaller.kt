/*
 * Writes each ServiceNode of a list as an object through ResponseMarshaller, always with the
 * argument 19.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter

object StationListNodesMarshaller : Function2<List<ServiceNode>?, ListItemWriter, Unit> {
    override fun invoke(values: List<ServiceNode>?, listItemWriter: ListItemWriter) {
        // For a null or empty list, nothing is written.
        if (values != null) {
            for (value in values) {
                listItemWriter.writeObject(ResponseMarshaller(value, 19))
            }
        }
    }
}
