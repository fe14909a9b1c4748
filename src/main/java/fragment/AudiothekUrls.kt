package fragment

import com.apollographql.apollo.api.ResponseField

/**
 * nodes elements are untyped Any?, so readers must cast each one; the list itself may be null.
 */
data class AudiothekUrls(
    val __typename: String,
    val nodes: List<Any?>?
) {
    override fun toString(): String = "AudiothekURLS(__typename=${__typename}, nodes=$nodes)"

    companion object {
        @JvmField
        val FIELDS = arrayOf(
            ResponseField(ResponseField.Type.STRING, "__typename", "__typename", emptyMap(), false, emptyList()),
            ResponseField(ResponseField.Type.LIST, "nodes", "nodes", emptyMap(), true, emptyList())
        )
    }
}
