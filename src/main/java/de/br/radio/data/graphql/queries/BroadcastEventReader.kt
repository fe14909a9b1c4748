/*
 * Reads a BroadcastEvent from its __typename and custom-scalar id. Both are required, so a null in
 * either throws NullPointerException. CurrentEpgReader uses it for its nested broadcastEvent
 * field.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

internal object BroadcastEventReader: (@kotlin.ParameterName(name = "reader") ResponseReader) -> BroadcastEvent {
    override fun invoke(reader: ResponseReader): BroadcastEvent = with(reader) {
        val __typename = readString(BroadcastEvent.FIELDS[0])!!
        val id = readCustomType<String>(BroadcastEvent.FIELDS[1] as ResponseField.CustomTypeField)!!
        BroadcastEvent(__typename, id)
    }
}
