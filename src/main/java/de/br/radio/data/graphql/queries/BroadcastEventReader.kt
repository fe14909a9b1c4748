package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField
import responses.FieldReader

internal object BroadcastEventReader: (@kotlin.ParameterName(name = "reader") FieldReader) -> BroadcastEvent {
    override fun invoke(reader: FieldReader): BroadcastEvent = with(reader) {
        // Both fields are required. The custom-scalar id is read as a String, and !! throws if
        // either is missing.
        val __typename = readString(BroadcastEvent.fields[0])!!
        val id = readCustomType<String>(BroadcastEvent.fields[1] as ResponseField.CustomTypeField)!!
        BroadcastEvent(__typename, id)
    }
}
