/*
 * Holds a broadcast event's typename and id. ResponseMarshaller kind 3 writes them from FIELDS by
 * index, so index 1 must stay the ID custom type field.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField
import type.CustomType

data class  BroadcastEvent (
    val __typename: String,
    val id: String) {

    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString(
                "__typename", "__typename", mapOf(),
                false, listOf()),
            ResponseField.forCustomType(
                "id", "id", mapOf(),
                false, CustomType.ID, listOf()))
    }
}
