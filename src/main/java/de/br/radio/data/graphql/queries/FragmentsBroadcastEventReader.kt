/*
 * Wraps the shared fragment parser as a function object so EpgReader can pass it as a reader
 * lambda. All the work is delegated to FragmentReaders.readBroadcastEvent.
 */
package de.br.radio.data.graphql.queries

import fragment.BroadcastEventInfo
import fragment.FragmentReaders
import com.apollographql.apollo.api.internal.ResponseReader

internal object FragmentsBroadcastEventReader: (@kotlin.ParameterName(name = "reader") ResponseReader) -> BroadcastEventInfo {
    override fun invoke(reader: ResponseReader): BroadcastEventInfo =
        FragmentReaders.readBroadcastEvent(reader)
}
