/*
 * Pairs a required type name with a Fragments3 holder, and both entries in FIELDS read the
 * non-nullable __typename response key.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class Item(
    val __typename: String,
    val fragments: Fragments3
) {
    companion object {
        @JvmField
        val FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
            ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList())
        )
    }
}
