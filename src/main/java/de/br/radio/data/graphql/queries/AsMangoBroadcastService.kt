/*
 * Holds a broadcast service's id, name and slug with its current and dated programme entries, and
 * lists the GraphQL fields used to write it back.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField
import type.CustomType

data class AsMangoBroadcastService(
    val __typename: String,
    val id: String,
    val name: String?,
    val slug: String?,
    val currentEpg: List<CurrentEpg?>?,
    val epg: List<Epg?>?) {

    companion object {
        /**
         * ResponseMarshaller kind 0 reads these by index, so the order is fixed. currentEpg and
         * epg both request the epg field: one with slots CURRENT, one with the startDate variable
         * as day.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, emptyList()),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, emptyList()),
            ResponseField.forString("name", "name", null, true, emptyList()),
            ResponseField.forString("slug", "slug", null, true, emptyList()),
            ResponseField.forList(
                "currentEpg", "epg",
                mapOf("slots" to listOf("CURRENT")), true, emptyList()
            ),
            ResponseField.forList(
                "epg", "epg",
                mapOf("day" to mapOf("kind" to "Variable", "variableName" to "startDate")), true, emptyList()
            ))
    }
}
