package fragment

import com.apollographql.apollo.api.ResponseField

/**
 * audiothekURLS is an optional OBJECT field; when it is missing the property is null.
 */
data class BroadcastSeries(
    val __typename: String,
    val audiothekURLS: AudiothekUrls?
) {
    companion object {
        @JvmField
        val FIELDS = arrayOf(
            ResponseField(ResponseField.Type.STRING, "__typename", "__typename", emptyMap(), false, emptyList()),
            ResponseField(ResponseField.Type.OBJECT, "audiothekURLS", "audiothekURLS", emptyMap(), true, emptyList())
        )
    }
}
