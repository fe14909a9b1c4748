/*
 * Builds a CurrentEpg2 from one response object by reading __typename first. It then parses the
 * mandatory broadcast event fragment with PreviousEpgBroadcastEventReader and wraps it in
 * Fragments2.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object AsMangoCurrentEpgFieldsReader : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        val reader = p1 as ResponseReader
        val __typename = reader.readString(CurrentEpg2.FIELDS[0])!!
        val broadcastEvent = reader.readFragment(Fragments2.FIELDS[0], PreviousEpgBroadcastEventReader)!! as BroadcastEventInfo
        val fragments = Fragments2(broadcastEvent)

        return CurrentEpg2(__typename, fragments)
    }
}
