/*
 * Root data of the node query. marshaller starts ResponseMarshaller at kind 5, which writes node
 * as kind 7 when it is present.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class NodeData(val node: NodeAsBroadcastService?) : Operation.Data {

    override fun marshaller(): ResponseFieldMarshaller {
        return ResponseMarshaller(this, 5)
    }

    /**
     * Prints as Data rather than NodeData.
     */
    override fun toString(): String = "Data(node=$node)"

    companion object {
        /**
         * node is requested with its id argument taken from the query variable named id.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forObject(
                "node", "node",
                mapOf("id" to mapOf("kind" to "Variable", "variableName" to "id")),
                true, listOf()))
    }
}
