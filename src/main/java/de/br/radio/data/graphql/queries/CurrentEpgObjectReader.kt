package de.br.radio.data.graphql.queries

import responses.ItemReader

internal object CurrentEpgObjectReader: (@kotlin.ParameterName(name = "reader") ItemReader) -> CurrentEpg {
    /**
     * Unwraps one list item into an object, so readList can build each CurrentEpg.
     */
    override fun invoke(reader: ItemReader): CurrentEpg =
        reader.readObject<CurrentEpg> { reader ->
            CurrentEpgReader(reader)
        }
}
