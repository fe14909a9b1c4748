/*
 * Lets readFragment use fragment.FragmentReaders.readStationContact as its Function1 and returns
 * that result unchanged.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.internal.ResponseReader

object StationContactNodeFragmentsMapper : Function1<ResponseReader, fragment.StationContact> {
    override fun invoke(reader: ResponseReader): fragment.StationContact {
        return fragment.FragmentReaders.readStationContact(reader)
    }
}
