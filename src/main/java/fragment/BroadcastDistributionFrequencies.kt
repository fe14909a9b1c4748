/*
 * Holds a __typename and an optional url. Marshaller kind 0 writes responseFields[0] and [1] by
 * index, so the entry order must stay as it is.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class BroadcastDistributionFrequencies(
    val __typename: String,
    val url: String?
) {
    companion object {
        val responseFields: Array<ResponseField> =
            arrayOf(
                ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()
                ),
                ResponseField.forString("url", "url", emptyMap(), true, emptyList()
                )
            )
    }
}
