/*
 * Describes an image by its type name, an optional URL and an optional list of CropUrl crops,
 * using the same field layout as Image2.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class ImageWithCrops(
    val __typename: String,
    val url: String?,
    val crops: List<CropUrl>?
) {
    /**
     * toString labels the object Image1, not ImageWithCrops.
     */
    override fun toString(): String = "Image1(__typename=${__typename}, url=$url, crops=$crops)"

    companion object {
        @JvmField
        val fields = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("url", "url", null, true, null),
            ResponseField.forList("crops", "crops", null, true, null)
        )
    }
}
