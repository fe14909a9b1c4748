/*
 * Lets readFragment use fragment.FragmentReaders.readStationCurrentMetaData as its Function1 for
 * station list nodes.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.internal.ResponseReader

object StationListCurrentMetaDataNodeFragmentsMapper : Function1<ResponseReader, fragment.StationCurrentMetaData> {
    override fun invoke(reader: ResponseReader): fragment.StationCurrentMetaData {
        return fragment.FragmentReaders.readStationCurrentMetaData(reader)
    }
}
