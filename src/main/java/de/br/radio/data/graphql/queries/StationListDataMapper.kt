/*
 * Builds AudioBroadcastServices from a response reader, with a required typename and an optional
 * node list read by StationListNodesMapper.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.internal.ResponseReader

object StationListDataMapper : Function1<ResponseReader, AudioBroadcastServices> {
    override fun invoke(reader: ResponseReader): AudioBroadcastServices {
        return AudioBroadcastServices(
                typename = reader.readString(AudioBroadcastServices.FIELDS[0])!!,
                nodes = reader.readList(AudioBroadcastServices.FIELDS[1], StationListNodesMapper)?.map { it!! }
        )
    }
}
