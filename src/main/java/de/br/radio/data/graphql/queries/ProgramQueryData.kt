/*
 * Holds the top-level data of a reply: the node looked up by id, which may be null, plus the
 * descriptor Apollo uses to read it.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class ProgramQueryData(
    val node: StationContactNode?
) : Operation.Data {

    override fun marshaller(): ResponseFieldMarshaller {
        return ResponseMarshaller(this, 9)
    }

    override fun toString(): String {
        return "Data(node=$node)"
    }

    companion object {
        /**
         * The id argument is a variable reference, so Apollo fills it from the operation's id
         * variable. Optional true lets node come back null.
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
