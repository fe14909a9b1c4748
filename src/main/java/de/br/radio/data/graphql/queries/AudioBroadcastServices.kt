package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField

data class AudioBroadcastServices(
    val typename: String,
    val nodes: ArrayList<*>?
) {

    override fun toString(): String = "AudioBroadcastServices(__typename=$typename, nodes=$nodes)"

    companion object {
        /**
         * __typename is non-optional (false), while nodes is optional (true), which matches the
         * nullable nodes property.
         */
        val FIELDS: Array<ResponseField> = arrayOf(ResponseField(
            ResponseField.Type.STRING,
            "__typename",
            "__typename",
            emptyMap(),
            false,
            emptyList()
        ),
            ResponseField(
                ResponseField.Type.LIST,
                "nodes",
                "nodes",
                emptyMap(),
                true,
                emptyList()
            )
        )
    }
}
