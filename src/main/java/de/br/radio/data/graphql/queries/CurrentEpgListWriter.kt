package de.br.radio.data.graphql.queries

import responses.ItemWriter

internal object CurrentEpgListWriter: (kotlin.collections.List<CurrentEpg?>?, ItemWriter) -> Unit {
    override fun invoke(list: kotlin.collections.List<CurrentEpg?>?, listItemWriter: ItemWriter) {
        listItemWriter.apply {
            // A null list writes nothing. Null entries are written as null objects, so list
            // positions are kept.
            list?.forEach { value ->
                writeObject(value?.let { QueryMarshaller(it, 4) })
            }
        }
    }
}
