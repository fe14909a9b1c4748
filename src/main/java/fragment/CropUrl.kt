/*
 * Represents an image crop as a type name and an optional URL, with the same field metadata as
 * Crop.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class CropUrl(
    val __typename: String,
    val url: String?
) {
    /**
     * Output is labelled Crop1 rather than CropUrl.
     */
    override fun toString(): String = "Crop1(__typename=${__typename}, url=$url)"

    companion object {
        @JvmField
        val fields = arrayOf(
            ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
            ResponseField.forString("url", "url", emptyMap(), true, emptyList())
        )
    }
}
