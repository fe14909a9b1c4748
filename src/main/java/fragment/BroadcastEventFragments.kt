/*
 * Holds the required broadcast event fragment that readStationPreviousEpg reads through FIELDS[0],
 * a fragment field with no type condition.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class BroadcastEventFragments(
    val broadcastEvent: fragment.BroadcastEventInfo
) {
    /**
     * Prints the label Fragments rather than the data class name.
     */
    override fun toString(): String = "Fragments(broadcastEvent=$broadcastEvent)"

    companion object {
        val FIELDS = arrayOf(
            ResponseField.forFragment("__typename", "__typename", listOf())
        )
    }
}
