/*
 * Holds the current programme slot with an optional broadcast event. ResponseMarshaller kind 4
 * writes the typename and hands a present event on to kind 3.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField

data class  CurrentEpg (
    val __typename: String,
    val broadcastEvent: BroadcastEvent?) {

    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString(
                "__typename", "__typename", mapOf(),
                false, listOf()),
            ResponseField.forObject(
                "broadcastEvent", "broadcastEvent", mapOf(),
                true, listOf()))
    }
}
