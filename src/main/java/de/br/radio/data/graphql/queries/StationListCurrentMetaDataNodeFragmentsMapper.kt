package de.br.radio.data.graphql.queries

import responseio.ResponseReader

object StationListCurrentMetaDataNodeFragmentsMapper : Function1<ResponseReader, fragment.StationCurrentMetaData> {
    override fun invoke(reader: ResponseReader): fragment.StationCurrentMetaData {
        // Same reader as StationCurrentMetaDataNodeFragmentsMapper, so both node kinds parse
        // alike.
        return fragment.FragmentReaders.readStationCurrentMetaData(reader)
    }
}
