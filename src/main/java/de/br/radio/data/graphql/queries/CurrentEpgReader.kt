/*
 * Reads one CurrentEpg from a required __typename and an optional broadcastEvent object parsed by
 * BroadcastEventReader. Only a missing __typename throws, and a null broadcastEvent is kept.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.internal.ResponseReader

internal object CurrentEpgReader: (@kotlin.ParameterName(name = "reader") ResponseReader) -> CurrentEpg {
    override fun invoke(reader: ResponseReader): CurrentEpg = with(reader) {
        val __typename = readString(CurrentEpg.FIELDS[0])!!
        val broadcastEvent = readObject<BroadcastEvent>(CurrentEpg.FIELDS[1]) { reader ->
            BroadcastEventReader(reader)
        }
        CurrentEpg(__typename, broadcastEvent)
    }
}
