/*
 * Describes an image by its type name, an optional URL and an optional list of Crop objects, and
 * the field array gives url and crops as nullable.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class Image2(
    val __typename: String,
    val url: String?,
    val crops: List<Crop>?
) {
    /**
     * toString labels the object Image.
     */
    override fun toString(): String = "Image(__typename=${__typename}, url=$url, crops=$crops)"

    companion object {
        @JvmField
        val fields = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("url", "url", null, true, null),
            ResponseField.forList("crops", "crops", null, true, null)
        )
    }
}
