/*
 * Wraps the broadcast event metadata fragment, which readBroadcastEvent reads through FIELDS[0]
 * and requires to be non-null.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class BroadcastEventMetaDataFragments(
    val broadcastEventMetaData: fragment.BroadcastEventMetaData
) {
    override fun toString(): String = "Fragments(broadcastEventMetaData=$broadcastEventMetaData)"

    companion object {
        val FIELDS = arrayOf(
            ResponseField.forFragment("__typename", "__typename", listOf())
        )
    }
}
