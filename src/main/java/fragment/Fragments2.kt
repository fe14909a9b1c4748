/*
 * Wraps the BroadcastEventInfo fragment of a current EPG entry. FIELDS[0] is the fragment
 * descriptor that AsMangoCurrentEpgFieldsReader passes to readFragment.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class Fragments2(
    val broadcastEventInfo: BroadcastEventInfo,
) {
    override fun toString(): String {
        return "Fragments(broadcastEventInfo=" + broadcastEventInfo + ")"
    }

    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment(
                "__typename", "__typename", emptyList()
            )
        )
    }
}
