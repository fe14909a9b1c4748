package de.br.radio.data.graphql.queries

import fragment.BroadcastEventInfo
import fragment.FragmentReaders
import responses.FieldReader

internal object FragmentsBroadcastEventReader: (@kotlin.ParameterName(name = "reader") FieldReader) -> BroadcastEventInfo {
    override fun invoke(reader: FieldReader): BroadcastEventInfo =
        FragmentReaders.readBroadcastEventInfo(reader)
}
