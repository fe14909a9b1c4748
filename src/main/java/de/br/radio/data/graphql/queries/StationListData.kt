/*
 * Top-level response data of the station list query. It holds the nullable audioBroadcastServices
 * object, and marshaller() wraps this instance in a ResponseMarshaller.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class StationListData(
    val audioBroadcastServices: AudioBroadcastServices?
) : Operation.Data {

    override fun marshaller(): ResponseFieldMarshaller = ResponseMarshaller(this, 18)

    override fun toString(): String = "Data(audioBroadcastServices=$audioBroadcastServices)"

    companion object {
        /**
         * audioBroadcastServices takes one argument, whose value is bound to the
         * selectedDistributionChannels variable through a kind/variableName map; the field is
         * declared nullable.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forObject(
                "audioBroadcastServices",
                "audioBroadcastServices",
                mapOf(
                    "selectedDistributionChannels" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "selectedDistributionChannels"
                    )
                ),
                true,
                emptyList()
            )
        )
    }
}
