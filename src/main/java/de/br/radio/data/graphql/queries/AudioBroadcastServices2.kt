/*
 * Models a response object made of a __typename and an optional nodes list, with Apollo
 * descriptors for both keys.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField

data class AudioBroadcastServices2(
    val __typename: String,
    val nodes: List<Node>?
) {

    /**
     * The printed label leaves out the 2 that is in the class name.
     */
    override fun toString(): String {
        return "AudioBroadcastServices(__typename=$__typename, nodes=$nodes)"
    }

    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, emptyList()),
            ResponseField.forList("nodes", "nodes", null, true, emptyList())
        )
    }
}
