package fragment

import com.apollographql.apollo.api.ResponseField

data class BroadcastEventFragments(
    val broadcastEvent: fragment.BroadcastEventInfo
) {
    override fun toString(): String = "Fragments(broadcastEvent=$broadcastEvent)"

    companion object {
        /**
         * readStationPreviousEpg reads this single entry at index 0 as a fragment.
         */
        val FIELDS = arrayOf(
            ResponseField(ResponseField.Type.FRAGMENT, "__typename", "__typename", mapOf(), false, listOf())
        )
    }
}
