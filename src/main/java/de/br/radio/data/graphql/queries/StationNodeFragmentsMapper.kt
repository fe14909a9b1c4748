/*
 * Lets readFragment use fragment.FragmentReaders.readStation as its Function1 for the station
 * fragment.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.internal.ResponseReader

object StationNodeFragmentsMapper : Function1<ResponseReader, fragment.Station> {
    override fun invoke(reader: ResponseReader): fragment.Station {
        return fragment.FragmentReaders.readStation(reader)
    }
}
