package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object PreviousEpgBroadcastEventReader : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        val reader = p1 as ResponseReader
        val fields = BroadcastEventInfo.FIELDS

        // Delegates to the parser that current EPG events also use: the same broadcast event
        // parsing for the previous and the current EPG.
        return FragmentReaders.readBroadcastEvent(reader)
    }
}
