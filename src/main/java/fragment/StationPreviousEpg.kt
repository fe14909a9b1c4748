/*
 * Holds a type name and the nullable previousEpg list built by readStationPreviousEpg.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class StationPreviousEpg(
    val __typename: String,
    val previousEpg: List<PreviousEpg?>?
) {
    companion object {
        /**
         * The list is fetched from the server field epg with a previousHours variable argument and
         * is returned under the previousEpg key.
         */
        val FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", mapOf(), false,
                listOf()),
            ResponseField.forList("previousEpg", "epg", mapOf("previousHours" to
                mapOf("kind" to "Variable", "variableName" to "previousHours")), true, listOf())
        )
    }
}
