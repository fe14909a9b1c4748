/*
 * Holds an Element fragment, and its single field entry selects that fragment through the
 * __typename response key.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class Fragments3(
    val element: Element
) {
    override fun toString(): String = "Fragments(element=$element)"

    companion object {
        @JvmField
        val FIELDS = arrayOf(
            ResponseField.forFragment("__typename", "__typename", emptyList())
        )
    }
}
