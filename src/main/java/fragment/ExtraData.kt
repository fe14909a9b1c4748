/*
 * Describes an object with a required type name and a list of items in which both the list and
 * each element may be null.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class ExtraData(
    val __typename: String,
    val items: List<Item?>?
) {
    companion object {
        /**
         * The items list is requested with a distributionChannel argument bound to the query
         * variable of that name.
         */
        val FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", mapOf(), false,
                listOf()),
            ResponseField.forList("items", "items", mapOf("distributionChannel" to
                mapOf("kind" to "Variable", "variableName" to "distributionChannel")), true, listOf())
        )
    }
}
