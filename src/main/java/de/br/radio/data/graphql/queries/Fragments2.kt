/*
 * Wraps the StationCurrentMetaData fragment read for one object, and the companion's single field
 * entry describes that fragment spread to Apollo under the __typename response name.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField
import fragment.StationCurrentMetaData

data class Fragments2(
    val stationCurrentMetaData: StationCurrentMetaData
) {
    override fun toString(): String = "Fragments(stationCurrentMetaData=$stationCurrentMetaData)"

    companion object {
        val fields: Array<ResponseField> = arrayOf(
            ResponseField.forFragment(
                responseName = "__typename",
                fieldName = "__typename",
                conditions = emptyList()
            )
        )
    }
}
