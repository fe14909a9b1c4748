package de.br.radio.data.graphql.queries

import responseio.ResponseReader

object StationNodeFragmentsPreviousEpgMapper : Function1<ResponseReader, fragment.StationPreviousEpg> {
    override fun invoke(reader: ResponseReader): fragment.StationPreviousEpg {
        // Shared reader for the StationPreviousEpg fragment, used by StationDataNodeMapper.
        return fragment.FragmentReaders.readStationPreviousEpg(reader)
    }
}
