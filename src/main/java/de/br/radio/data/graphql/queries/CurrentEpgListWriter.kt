/*
 * Writes a nullable list of CurrentEpg into a response list. A null list writes no items, each
 * null element is written as a null object, and every other element goes through
 * ResponseMarshaller(it, 4).
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.internal.ResponseWriter

internal object CurrentEpgListWriter: (kotlin.collections.List<CurrentEpg?>?, ResponseWriter.ListItemWriter) -> Unit {
    override fun invoke(list: kotlin.collections.List<CurrentEpg?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        listItemWriter.apply {
            list?.forEach { value ->
                writeObject(value?.let { ResponseMarshaller(it, 4) })
            }
        }
    }
}
