package fragment

import S2.b_2
import z6.k_2

object PreviousEpgFieldsReader : k_2 {
    override fun invoke(p1: Any): Any {
        val reader = p1 as b_2
        val __typename = reader.h(PreviousEpg.FIELDS[0])!!

        // Both __typename and the broadcast event are required; either missing throws a
        // NullPointerException.
        val broadcastEvent = reader.d(BroadcastEventFragments.FIELDS[0], PreviousEpgBroadcastEventReader)!! as BroadcastEventInfo
        val fragments = BroadcastEventFragments(broadcastEvent)

        return PreviousEpg(__typename, fragments)
    }
}
