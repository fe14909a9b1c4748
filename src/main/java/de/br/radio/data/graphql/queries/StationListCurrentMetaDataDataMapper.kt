/*
 * Builds AudioBroadcastServices2 from a response reader, with a required __typename and an
 * optional node list read item by item through StationListCurrentMetaDataNodesMapper.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.internal.ResponseReader

object StationListCurrentMetaDataDataMapper : Function1<ResponseReader, AudioBroadcastServices2> {
    override fun invoke(reader: ResponseReader): AudioBroadcastServices2 {
        return AudioBroadcastServices2(
                __typename = reader.readString(AudioBroadcastServices2.FIELDS[0])!!,
                nodes = reader.readList(AudioBroadcastServices2.FIELDS[1], StationListCurrentMetaDataNodesMapper)?.map { it!! }
        )
    }
}
