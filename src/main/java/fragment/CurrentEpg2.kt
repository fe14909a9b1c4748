/*
 * Holds one current EPG entry: its GraphQL __typename and the Fragments2 wrapper around the parsed
 * broadcast event.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class CurrentEpg2(
    val typename: String,
    val fragments: Fragments2
) {
    override fun toString(): String {
        return "CurrentEpg(__typename=" + typename + ", fragments=" + fragments + ")"
    }

    companion object {
        /**
         * AsMangoCurrentEpgFieldsReader reads index 0, the non-optional __typename descriptor, so
         * that entry must stay first.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString(
                "__typename",
                "__typename",
                emptyMap(),
                false,
                emptyList()
            ),
            ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList())
        )
    }
}
