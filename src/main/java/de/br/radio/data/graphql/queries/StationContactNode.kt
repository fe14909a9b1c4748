/*
 * Pairs a node's __typename with its fragment holder. The holder itself is never null; only the
 * fragment inside it may be.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField

data class StationContactNode(
    val __typename: String,
    val fragments: StationContactFragments
) {

    override fun toString(): String {
        return "Node(__typename=$__typename, fragments=$fragments)"
    }

    companion object {
        /**
         * Both entries read __typename as a required string.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, emptyList()),
            ResponseField.forString("__typename", "__typename", null, false, emptyList())
        )
    }
}
