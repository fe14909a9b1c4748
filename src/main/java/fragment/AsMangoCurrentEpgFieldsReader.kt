package fragment

import S2.b_2
import z6.k_2

object AsMangoCurrentEpgFieldsReader : k_2 {
    override fun invoke(p1: Any): Any {
        val reader = p1 as b_2
        val __typename = reader.h(CurrentEpg2.FIELDS[0])!!
        val broadcastEvent = reader.d(Fragments2.FIELDS[0], PreviousEpgBroadcastEventReader)!! as BroadcastEventInfo
        // The broadcast event is required; a missing one throws instead of building an entry
        // without it.
        val fragments = Fragments2(broadcastEvent)

        return CurrentEpg2(__typename, fragments)
    }
}
