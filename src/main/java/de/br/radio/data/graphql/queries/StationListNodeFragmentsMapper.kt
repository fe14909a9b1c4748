package de.br.radio.data.graphql.queries

import responseio.ResponseReader

object StationListNodeFragmentsMapper : Function1<ResponseReader, fragment.Station> {
    override fun invoke(reader: ResponseReader): fragment.Station {
        // Same station reader as StationNodeFragmentsMapper, so both parse alike.
        return fragment.FragmentReaders.readStation(reader)
    }
}
