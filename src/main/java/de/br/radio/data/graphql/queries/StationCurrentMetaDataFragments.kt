/*
 * Wraps the parsed StationCurrentMetaData fragment of a node. FIELDS has Apollo read it only when
 * __typename is MangoBroadcastService, so any other type leaves stationCurrentMetaData null,
 * though the fragment is declared on AudioBroadcastService.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField
import fragment.StationCurrentMetaData

data class StationCurrentMetaDataFragments(
    val stationCurrentMetaData: StationCurrentMetaData?
) {

    override fun toString(): String {
        return "Fragments(stationCurrentMetaData=$stationCurrentMetaData)"
    }

    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment(
                "__typename",
                "__typename",
                listOf(
                    ResponseField.Condition.typeCondition(arrayOf("MangoBroadcastService"))
                )
            )
        )
    }
}
