/*
 * Models a node whose MangoBroadcastService fields arrive only when its __typename names that
 * type. FIELDS has the Apollo reader take __typename first, then the conditional fragment.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField

data class NodeAsBroadcastService(
    val __typename: String,
    val asMangoBroadcastService: AsMangoBroadcastService?
) {

    override fun toString(): String {
        return "Node(__typename=$__typename, asMangoBroadcastService=$asMangoBroadcastService)"
    }

    companion object {
        /**
         * Under Apollo's type condition, any other __typename leaves asMangoBroadcastService null.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, emptyList()),
            ResponseField.forFragment(
                "__typename",
                "__typename",
                listOf(
                    ResponseField.Condition.typeCondition(arrayOf("MangoBroadcastService"))
                )
            )
        )
    }
}
