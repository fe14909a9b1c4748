/*
 * Holds one previousEpg list entry, made of its type name and its broadcast event fragment.
 * readStationPreviousEpg reads only FIELDS[0] here.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class PreviousEpg(
    val __typename: String,
    val fragments: BroadcastEventFragments
) {
    companion object {
        val FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", mapOf(), false, listOf()),
            ResponseField.forString("__typename", "__typename", mapOf(), false, listOf())
        )
    }
}
