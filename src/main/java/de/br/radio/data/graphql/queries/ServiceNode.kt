/*
 * Models one entry of the audioBroadcastServices node list: its __typename, its ID and the Station
 * fragment data wrapped in StationFragments.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField
import type.CustomType

data class ServiceNode(
    val typename: String,
    val id: String,
    val fragments: StationFragments
) {

    override fun toString(): String = "Node(__typename=$typename, id=$id, fragments=$fragments)"

    companion object {
        /**
         * __typename is declared a non-null string and id a non-null value of the schema's ID
         * custom type; no entry here carries arguments or conditions.
         */
        val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString(
            "__typename",
            "__typename",
            null,
            false,
            emptyList()
        ), ResponseField.forCustomType(
            "id",
            "id",
            null,
            false,
            CustomType.ID,
            emptyList()
        ), ResponseField.forString(
                "__typename",
                "__typename",
                null,
                false,
                emptyList()
            )
        )
    }
}
