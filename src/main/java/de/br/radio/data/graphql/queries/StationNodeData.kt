package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.e_2
import com.apollographql.apollo.api.r_2

data class StationNodeData(
    val node: StationNode?
) : r_2 {

    override fun a(): e_2 = ResponseMarshaller(this, 21)

    override fun toString(): String = "Data(node=$node)"

    companion object {

        /**
         * node is selected through the query variable id. The field is optional, so callers must
         * expect a null node.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField(
                ResponseField.Type.OBJECT,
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
