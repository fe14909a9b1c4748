/*
 * Lets readFragment use fragment.FragmentReaders.readStationPreviousEpg as its Function1 for the
 * previous-EPG fragment.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.internal.ResponseReader

object StationNodeFragmentsPreviousEpgMapper : Function1<ResponseReader, fragment.StationPreviousEpg> {
    override fun invoke(reader: ResponseReader): fragment.StationPreviousEpg {
        return fragment.FragmentReaders.readStationPreviousEpg(reader)
    }
}
