/*
 * Top-level response data for a single node looked up by id. It holds the nullable node, and
 * marshaller() wraps this instance in a ResponseMarshaller. FIELDS declares node as a nullable
 * object whose id argument is bound to the id variable through a kind/variableName map.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class StationNodeData(
    val node: StationNode?
) : Operation.Data {

    override fun marshaller(): ResponseFieldMarshaller = ResponseMarshaller(this, 21)

    override fun toString(): String = "Data(node=$node)"

    companion object {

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
