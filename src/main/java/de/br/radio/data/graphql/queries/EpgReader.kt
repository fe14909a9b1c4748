package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField
import fragment.BroadcastEventInfo
import responses.FieldReader

internal object EpgReader: (@kotlin.ParameterName(name = "reader") FieldReader) -> Epg {
    override fun invoke(reader: FieldReader): Epg = with(reader) {
        // __typename, current, day and the BroadcastEventInfo fragment are all required. A missing
        // one throws on !! and stops the whole read. day goes through a custom-scalar adapter as
        // Any.
        val __typename = readString(Epg.fields[0])!!
        val current = readBoolean(Epg.fields[1])!!
        val day = readCustomType<Any>(Epg.fields[2] as ResponseField.CustomTypeField)!!
        val fragments = Fragments(
            readFragment<BroadcastEventInfo>(Fragments.fields[0]) { reader ->
                FragmentsBroadcastEventReader(reader)
            }!!
        )
        Epg(__typename, current, day, fragments)
    }
}
