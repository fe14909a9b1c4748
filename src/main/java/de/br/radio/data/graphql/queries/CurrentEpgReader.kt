package de.br.radio.data.graphql.queries

import responses.FieldReader

internal object CurrentEpgReader: (@kotlin.ParameterName(name = "reader") FieldReader) -> CurrentEpg {
    override fun invoke(reader: FieldReader): CurrentEpg = with(reader) {
        // __typename is required, and !! throws if it is absent. broadcastEvent may be null.
        val __typename = readString(CurrentEpg.fields[0])!!
        val broadcastEvent = readObject<BroadcastEvent>(CurrentEpg.fields[1]) { reader ->
            BroadcastEventReader(reader)
        }
        CurrentEpg(__typename, broadcastEvent)
    }
}
