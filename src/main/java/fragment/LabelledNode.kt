/*
 * Represents a link node with an optional URL and an optional label, the element type held in
 * AudiothekUrls.nodes.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class LabelledNode(
    val __typename: String,
    val url: String?,
    val label: String?
) {
    /**
     * toString labels the object Node, not LabelledNode.
     */
    override fun toString(): String = "Node(__typename=${__typename}, url=$url, label=$label)"

    companion object {
        @JvmField
        val fields = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("url", "url", null, true, null),
            ResponseField.forString("label", "label", null, true, null)
        )
    }
}
