/*
 * Holds the audioBroadcastServices result of the station list query: the GraphQL __typename and a
 * nullable list of service nodes. FIELDS describes both response keys to Apollo, with __typename
 * non-null and nodes nullable, and neither takes arguments.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField

data class AudioBroadcastServices(
    val typename: String,
    val nodes: List<ServiceNode>?
) {

    override fun toString(): String = "AudioBroadcastServices(__typename=$typename, nodes=$nodes)"

    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString(
            "__typename",
            "__typename",
            emptyMap(),
            false,
            emptyList()
        ),
            ResponseField.forList(
                "nodes",
                "nodes",
                emptyMap(),
                true,
                emptyList()
            )
        )
    }
}
