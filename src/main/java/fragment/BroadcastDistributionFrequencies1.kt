/*
 * Has the same shape as BroadcastDistributionFrequencies and is the property type used by
 * AsMangoBroadcastService. Marshaller kind 1 writes it by index, so the entry order matters.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class BroadcastDistributionFrequencies1
(
    val __typename: String,
    val url: String?
) {companion object {
    val responseFields: Array<ResponseField> =
        arrayOf(
            ResponseField.forString("__typename", "__typename",
                emptyMap(),
                false, emptyList()
            ),
            ResponseField.forString("url", "url", emptyMap(), true, emptyList()
            )
        )
}
}
