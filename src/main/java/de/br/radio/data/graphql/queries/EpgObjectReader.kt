package de.br.radio.data.graphql.queries

import responses.ItemReader

internal object EpgObjectReader: (@kotlin.ParameterName(name = "reader") ItemReader) -> Epg {
    /**
     * Unwraps one list item into an object, so readList can build each Epg.
     */
    override fun invoke(reader: ItemReader): Epg =
        reader.readObject<Epg> { reader ->
            EpgReader(reader)
        }
}
