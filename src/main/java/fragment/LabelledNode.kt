package fragment

import com.apollographql.apollo.api.n_2

/**
 * Only __typename is required; url and label may both be null.
 */
data class LabelledNode(
    val __typename: String,
    val url: String?,
    val label: String?
) {
    /**
     * Prints the Node label rather than LabelledNode.
     */
    override fun toString(): String = "Node(__typename=${__typename}, url=$url, label=$label)"

    companion object {
        @JvmField
        val FIELDS = arrayOf(
            n_2.h("__typename", "__typename", null, false),
            n_2.h("url", "url", null, true),
            n_2.h("label", "label", null, true)
        )
    }
}
