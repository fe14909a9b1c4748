package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField

data class NodeData(val node: NodeAsBroadcastService?) : com.apollographql.apollo.api.r_2 {

    /**
     * Kind 5 is the marshaller branch that casts value back to NodeData.
     */
    override fun a(): com.apollographql.apollo.api.internal.e_2 {
        return ResponseMarshaller(this, 5)
    }

    override fun toString(): String = "Data(node=$node)"

    companion object {
        /**
         * The node entry is nullable and takes its id argument from the query variable named id.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField(
                ResponseField.Type.OBJECT, "node", "node",
                mapOf("id" to mapOf("kind" to "Variable", "variableName" to "id")),
                true, listOf()))
    }
}
