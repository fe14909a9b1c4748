package de.br.radio.data.graphql.queries

import responses.ItemWriter

internal object EpgListWriter: (kotlin.collections.List<Epg?>?, ItemWriter) -> Unit {
    override fun invoke(list: kotlin.collections.List<Epg?>?, listItemWriter: ItemWriter) {
        listItemWriter.apply {
            // A null list writes nothing, and null entries stay in place as nulls.
            list?.forEach { value ->
                writeObject(value?.let { QueryMarshaller(it, 6) })
            }
        }
    }
}
