/*
 * Bundles the fragment data a station node can carry: the Station fragment and the
 * StationPreviousEpg fragment, both nullable.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField
import fragment.Station
import fragment.StationPreviousEpg

data class StationAndPreviousEpgFragments(
    val station: Station?,
    val stationPreviousEpg: StationPreviousEpg?
) {

    override fun toString(): String = "Fragments(station=$station, stationPreviousEpg=$stationPreviousEpg)"

    companion object {
        /**
         * Both entries are fragment fields keyed on __typename and restricted by a type condition
         * on MangoBroadcastService, so a node of another type matches neither and both properties
         * can stay null.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment(
                "__typename",
                "__typename",
                listOf(
                    ResponseField.Condition.typeCondition(arrayOf("MangoBroadcastService"))
                )
            ), ResponseField.forFragment(
                "__typename",
                "__typename",
                listOf(
                    ResponseField.Condition.typeCondition(arrayOf("MangoBroadcastService"))
                )
            )
        )
    }
}
