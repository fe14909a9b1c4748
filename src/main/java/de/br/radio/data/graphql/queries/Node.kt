/*
 * Pairs a GraphQL object's __typename with its Fragments2 data, matching a selection of __typename
 * plus the StationCurrentMetaData fragment.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField

data class Node(
    val typename: String,
    val fragments: Fragments2
) {
    override fun toString(): String = "Node(__typename=$typename, fragments=$fragments)"

    companion object {
        /**
         * Both entries declare __typename as a required string with no arguments and no
         * conditions.
         */
        val fields: Array<ResponseField> = arrayOf(
            ResponseField.forString(
                responseName = "__typename",
                fieldName = "__typename",
                arguments = emptyMap<String, Any>(),
                optional = false,
                conditions = emptyList()
            ),
            ResponseField.forString(
                responseName = "__typename",
                fieldName = "__typename",
                arguments = emptyMap<String, Any>(),
                optional = false,
                conditions = emptyList()
            )
        )
    }
}
