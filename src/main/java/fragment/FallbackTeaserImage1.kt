package fragment

import com.apollographql.apollo.api.ResponseField

/**
 * Holds the teaser image read by AsMangoFallbackTeaserImageReader, which
 * AsMangoBroadcastServiceReader stores as fallbackTeaserImage.
 */
data class FallbackTeaserImage1(
    val typename: String,
    val url: String?
) {
    /**
     * Prints the typename under the key __typename, the GraphQL field name, not the property name.
     */
    override fun toString() = "FallbackTeaserImage1(__typename=$typename, url=$url)"

    companion object {
        /**
         * Index 0 is the required __typename and index 1 the optional url; readers rely on this
         * order.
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
