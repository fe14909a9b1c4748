/*
 * Wraps the parsed StationContact fragment of a node. FIELDS has Apollo read it only when
 * __typename is MangoBroadcastService, so for any other type stationContact stays null.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField
import fragment.StationContact

data class StationContactFragments(
    val stationContact: StationContact?
) {

    override fun toString(): String {
        return "Fragments(stationContact=$stationContact)"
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
