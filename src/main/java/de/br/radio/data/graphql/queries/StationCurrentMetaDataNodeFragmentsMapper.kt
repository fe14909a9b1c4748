/*
 * Lets readFragment use fragment.FragmentReaders.readStationCurrentMetaData as its Function1 and
 * returns that result unchanged.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.internal.ResponseReader

object StationCurrentMetaDataNodeFragmentsMapper : Function1<ResponseReader, fragment.StationCurrentMetaData> {
    override fun invoke(reader: ResponseReader): fragment.StationCurrentMetaData {
        return fragment.FragmentReaders.readStationCurrentMetaData(reader)
    }
}
