/*
 * Reads one Epg entry: __typename, the current flag and day are all required, and then the
 * BroadcastEventInfo fragment is wrapped in Fragments. The day value is typed as Any, so callers
 * must cast it to the type the scalar adapter produced.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField
import fragment.BroadcastEventInfo
import com.apollographql.apollo.api.internal.ResponseReader

internal object EpgReader: (@kotlin.ParameterName(name = "reader") ResponseReader) -> Epg {
    override fun invoke(reader: ResponseReader): Epg = with(reader) {
        val __typename = readString(Epg.FIELDS[0])!!
        val current = readBoolean(Epg.FIELDS[1])!!
        val day = readCustomType<Any>(Epg.FIELDS[2] as ResponseField.CustomTypeField)!!
        // The fragment is read against Fragments.FIELDS[0], not Epg.FIELDS, and `!!` makes a
        // missing fragment a NullPointerException.
        val fragments = Fragments(
            readFragment<BroadcastEventInfo>(Fragments.FIELDS[0]) { reader ->
                FragmentsBroadcastEventReader(reader)
            }!!
        )
        Epg(__typename, current, day, fragments)
    }
}
