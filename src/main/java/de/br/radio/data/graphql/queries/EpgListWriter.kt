/*
 * Writes a nullable list of Epg into a response list. A null list writes nothing, null elements
 * are written as null objects, and the others go through ResponseMarshaller(it, 6).
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.internal.ResponseWriter

internal object EpgListWriter: (kotlin.collections.List<Epg?>?, ResponseWriter.ListItemWriter) -> Unit {
    override fun invoke(list: kotlin.collections.List<Epg?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        listItemWriter.apply {
            list?.forEach { value ->
                writeObject(value?.let { ResponseMarshaller(it, 6) })
            }
        }
    }
}
