package fragment

import S2.b_2
import z6.k_2

object CurrentEpgBroadcastEventReader : k_2 {
    override fun invoke(p1: Any): Any {
        val reader = p1 as b_2
        val fields = BroadcastEventInfo.fields

        // Uses the same broadcast event parsing as the previous-EPG reader.
        return FragmentReaders.readBroadcastEvent(reader)
    }
}
