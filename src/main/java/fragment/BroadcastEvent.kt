/*
 * Holds a broadcast event's __typename and ID. Marshaller kind 2 writes it, including when it is
 * nested under CurrentEpg, and casts responseFields[1] to CustomTypeField.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import type.CustomType

data class BroadcastEvent(
    val __typename: String,
    val id: String
) {
    companion object {
        val responseFields: Array<ResponseField> =
            arrayOf(
                ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()
                ),
                ResponseField.forCustomType(
                    "id", "id", emptyMap(), false, CustomType.ID, emptyList()
                )
            )
    }
}
