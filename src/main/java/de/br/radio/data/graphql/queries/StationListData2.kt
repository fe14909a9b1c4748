/*
 * Holds the root data of the current-metadata query. The query's responseFieldMapper fills it, and
 * marshaller writes it back out through the same fields[0] entry.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class StationListData2(
    val audioBroadcastServices: AudioBroadcastServices2?
) : Operation.Data {
    /**
     * Writes a null object when audioBroadcastServices is null; otherwise it wraps the value in
     * ResponseMarshaller.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeObject(fields[0], audioBroadcastServices?.let { ResponseMarshaller(it, 1) })
    }

    override fun toString(): String = "Data(audioBroadcastServices=$audioBroadcastServices)"

    companion object {
        /**
         * The argument refers to the operation variable selectedDistributionChannels rather than a
         * literal, so its value is resolved from the query's variables. optional is true, which
         * matches the nullable property.
         */
        val fields: Array<ResponseField> = arrayOf(
            ResponseField.forObject(
                responseName = "audioBroadcastServices",
                fieldName = "audioBroadcastServices",
                arguments = mapOf<String, Any>(
                        "selectedDistributionChannels" to mapOf(
                                "kind" to "Variable",
                                "variableName" to "selectedDistributionChannels"
                                )
                    ),
                optional = true,
                conditions = emptyList()
            )
        )
    }
}
