/*
 * Wraps the Station fragment of a service node; its single fragment entry has no type condition,
 * so it applies to every node type.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField
import fragment.Station

data class StationFragments(
    val station: Station
) {

    override fun toString(): String = "Fragments(station=$station)"

    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment(
                "__typename",
                "__typename",
                emptyList()
            )
        )
    }
}
