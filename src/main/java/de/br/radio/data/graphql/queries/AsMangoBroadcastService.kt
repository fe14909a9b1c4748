package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField
import type.CustomType

data class AsMangoBroadcastService(
    val __typename: String,
    val id: String,
    val name: String?,
    val slug: String?,
    val currentEpg: List<CurrentEpg>?,
    val epg: List<Epg>?) {

    companion object {
        /**
         * currentEpg and epg are two aliases of the same epg field. The first asks for the CURRENT
         * slot, and the second passes the startDate query variable as day.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            com.apollographql.apollo.api.n_2.h("__typename", "__typename", null, false),
            com.apollographql.apollo.api.n_2.b("id", "id", null, false, CustomType.ID),
            com.apollographql.apollo.api.n_2.h("name", "name", null, true),
            com.apollographql.apollo.api.n_2.h("slug", "slug", null, true),
            com.apollographql.apollo.api.n_2.f(
                "currentEpg", "epg",
                mapOf("slots" to listOf("CURRENT"))
            ),
            com.apollographql.apollo.api.n_2.f(
                "epg", "epg",
                mapOf("day" to mapOf("kind" to "Variable", "variableName" to "startDate"))
            ))
    }
}
