package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.e_2
import com.apollographql.apollo.api.r_2

data class StationListData(
    val audioBroadcastServices: AudioBroadcastServices?
) : r_2 {

    override fun a(): e_2 = ResponseMarshaller(this, 18)

    override fun toString(): String = "Data(audioBroadcastServices=$audioBroadcastServices)"

    companion object {
        /**
         * The argument is bound to the query variable selectedDistributionChannels rather than a
         * literal value. The field is optional, so audioBroadcastServices may be null even on a
         * successful response.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField(
                ResponseField.Type.OBJECT,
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
