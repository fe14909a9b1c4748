/*
 * Builds an AsMangoBroadcastService from an Apollo ResponseReader by reading six fields in the
 * order of AsMangoBroadcastService.FIELDS: typename, id, name, slug and two lists. Each list
 * element is handed to CurrentEpgObjectReader or EpgObjectReader, which open the nested object and
 * parse it. NodeDataReader calls this reader for its fragment.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

internal object AsMangoBroadcastServiceReader: (@kotlin.ParameterName(name = "reader") ResponseReader) -> AsMangoBroadcastService {
    override fun invoke(reader: ResponseReader): AsMangoBroadcastService = with(reader) {
        // The `!!` means a missing __typename or id throws NullPointerException, while name, slug
        // and both lists may stay null.
        val __typename = readString(AsMangoBroadcastService.FIELDS[0])!!
        val id = readCustomType<String>(
                      AsMangoBroadcastService.FIELDS[1] as ResponseField.CustomTypeField
        )!!
        val name = readString(AsMangoBroadcastService.FIELDS[2])
        val slug = readString(AsMangoBroadcastService.FIELDS[3])
        val currentEpg = readList<CurrentEpg>(
                              AsMangoBroadcastService.FIELDS[4]
        ) { reader ->
            CurrentEpgObjectReader(reader)
        }
        val epg = readList<Epg>(
                       AsMangoBroadcastService.FIELDS[5]
        ) { reader ->
            EpgObjectReader(reader)
        }
        AsMangoBroadcastService(
            __typename,
            id,
            name,
            slug,
            currentEpg,
            epg
        )
    }
}
