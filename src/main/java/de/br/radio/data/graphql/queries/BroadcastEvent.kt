package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField
import type.CustomType

data class  BroadcastEvent (
    val __typename: String,
    val id: String) {

    /**
     * Both entries are non-nullable. id must stay a CustomTypeField because marshaller kind 3
     * casts it.
     */
    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField(
                ResponseField.Type.STRING, "__typename", "__typename", mapOf(),
                false, listOf()),
            ResponseField.CustomTypeField(
                "id", "id", mapOf(),
                false, listOf(), CustomType.ID))
    }
}
