package fragment

import com.apollographql.apollo.api.n_2

/**
 * Has the same fields as Image2; crops is an untyped, nullable list.
 */
data class ImageWithCrops(
    val __typename: String,
    val url: String?,
    val crops: ArrayList<Any>?
) {
    /**
     * Prints the Image1 label rather than ImageWithCrops.
     */
    override fun toString(): String = "Image1(__typename=${__typename}, url=$url, crops=$crops)"

    companion object {
        @JvmField
        val FIELDS = arrayOf(
            n_2.h("__typename", "__typename", null, false),
            n_2.h("url", "url", null, true),
            n_2.f("crops", "crops", null)
        )
    }
}
