package fragment

import S2.b_2
import z6.k_2

object PreviousEpgBroadcastEventReader : k_2 {
    override fun invoke(p1: Any): Any {
        val reader = p1 as b_2
        val fields = BroadcastEventInfo.fields

        // Delegates to the parser that current EPG events also use: the same broadcast event
        // parsing for the previous and the current EPG.
        return FragmentReaders.readBroadcastEvent(reader)
    }
}
