/*
 * Models a node fetched by id: its __typename plus the Station and previous-EPG fragments held in
 * StationAndPreviousEpgFragments. FIELDS lists __typename as a non-null string with no arguments
 * or conditions.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField

data class StationNode(
    val __typename: String,
    val fragments: StationAndPreviousEpgFragments
) {

    override fun toString(): String = "Node(__typename=$__typename, fragments=$fragments)"

    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString(
                "__typename",
                "__typename",
                emptyMap(),
                false,
                emptyList()
            ),
            ResponseField.forString(
                "__typename",
                "__typename",
                emptyMap(),
                false,
                emptyList()
            )
        )
    }
}
