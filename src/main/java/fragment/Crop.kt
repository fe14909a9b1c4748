/*
 * Represents one image crop as a type name plus an optional URL, and its field array marks only
 * url as nullable.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class Crop(
    val __typename: String,
    val url: String?
) {
    companion object {
        @JvmField
        val fields = arrayOf(
            ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
            ResponseField.forString("url", "url", emptyMap(), true, emptyList())
        )
    }
}
