/*
 * Holds the top-level data of a reply: a possibly null node carrying current-metadata fragments,
 * plus the descriptor Apollo reads it with.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class StationContactData(
    val node: StationCurrentMetaDataNode?
) : Operation.Data {

    override fun marshaller(): ResponseFieldMarshaller {
        return ResponseMarshaller(this, 12)
    }

    override fun toString(): String {
        return "Data(node=$node)"
    }

    companion object {
        /**
         * The argument map binds node's id to the operation variable named id. The true flag marks
         * node optional, so a null or missing node parses as null.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forObject(
                "node",
                "node",
                mapOf(
                    "id" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "id"
                    )
                ),
                true,
                emptyList()
            )
        )
    }
}
