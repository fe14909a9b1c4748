package fragment

import com.apollographql.apollo.api.n_2

data class Image2(
    val __typename: String,
    val url: String?,
    val crops: ArrayList<Any>?
) {
    /**
     * Prints the Image label; otherwise it matches ImageWithCrops field for field.
     */
    override fun toString(): String = "Image(__typename=${__typename}, url=$url, crops=$crops)"

    companion object {
        @JvmField
        val FIELDS = arrayOf(
            n_2.h("__typename", "__typename", null, false),
            n_2.h("url", "url", null, true),
            n_2.f("crops", "crops", null)
        )
    }
}
