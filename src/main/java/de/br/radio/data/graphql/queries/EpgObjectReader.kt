/*
 * Adapts one list item for AsMangoBroadcastServiceReader's epg list by opening it as an object and
 * parsing it with EpgReader.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.internal.ResponseReader

internal object EpgObjectReader: (@kotlin.ParameterName(name = "reader") ResponseReader.ListItemReader) -> Epg {
    override fun invoke(reader: ResponseReader.ListItemReader): Epg =
        reader.readObject<Epg> { reader ->
            EpgReader(reader)
        }
}
