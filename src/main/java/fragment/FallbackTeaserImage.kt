/*
 * Holds a fallback teaser image as its __typename and an optional URL. FallbackTeaserImageReader
 * reads the two FIELDS descriptors by index.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class FallbackTeaserImage(
    val typename: String,
    val url: String?
) {
    override fun toString() = "FallbackTeaserImage(__typename=$typename, url=$url)"

    companion object {
        /**
         * Order matters: index 0 is the required __typename, and index 1 is the url, made optional
         * by the fourth argument true.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString(
                "__typename",
                "__typename",
                emptyMap(),
                false,
                emptyList()
            ),
            ResponseField.forString(
                "url",
                "url",
                emptyMap(),
                true,
                emptyList()
            )
        )
    }
}
