/*
 * Adapts one list item for AsMangoBroadcastServiceReader's currentEpg list by opening the item as
 * an object and parsing it with CurrentEpgReader.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.internal.ResponseReader

internal object CurrentEpgObjectReader: (@kotlin.ParameterName(name = "reader") ResponseReader.ListItemReader) -> CurrentEpg {
    override fun invoke(reader: ResponseReader.ListItemReader): CurrentEpg =
        reader.readObject<CurrentEpg> { reader ->
            CurrentEpgReader(reader)
        }
}
