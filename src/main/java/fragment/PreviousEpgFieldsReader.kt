/*
 * Builds a PreviousEpg from one response object in the same steps AsMangoCurrentEpgFieldsReader
 * uses for CurrentEpg2. It reads __typename, then the broadcast event fragment, wrapped in
 * BroadcastEventFragments.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object PreviousEpgFieldsReader : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        val reader = p1 as ResponseReader
        val __typename = reader.readString(PreviousEpg.FIELDS[0])!!

        // The `!!` makes the fragment mandatory; a null result throws.
        val broadcastEvent = reader.readFragment(BroadcastEventFragments.FIELDS[0], PreviousEpgBroadcastEventReader)!! as BroadcastEventInfo
        val fragments = BroadcastEventFragments(broadcastEvent)

        return PreviousEpg(__typename, fragments)
    }
}
