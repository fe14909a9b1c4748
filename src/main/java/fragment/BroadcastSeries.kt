/*
 * Describes a broadcast series by its type name and an optional AudiothekUrls object, and its
 * field metadata marks audiothekURLS as nullable in the response.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class BroadcastSeries(
    val __typename: String,
    val audiothekURLS: AudiothekUrls?
) {
    companion object {
        @JvmField
        val fields = arrayOf(
            ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
            ResponseField.forObject("audiothekURLS", "audiothekURLS", emptyMap(), true, emptyList())
        )
    }
}
