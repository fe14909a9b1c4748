package fragment

import com.apollographql.apollo.api.ResponseField

/**
 * nodes holds LabelledNode entries, each may be null; the list itself may be null.
 */
data class AudiothekUrls(
    val __typename: String,
    val nodes: List<LabelledNode?>?
) {
    override fun toString(): String = "AudiothekURLS(__typename=${__typename}, nodes=$nodes)"

    companion object {
        @JvmField
        val fields = arrayOf(
            ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
            ResponseField.forList("nodes", "nodes", emptyMap(), true, emptyList())
        )
    }
}
