package fragment

import S2.b_2
import z6.k_2

// Reads one EPG entry together with its broadcast event.
internal object AsMangoCurrentEpgReader : k_2 {
    override fun invoke(element: Any): CurrentEpg {
        return (element as b_2).run {
            // Field 0 must be non-null; field 1 is read with CurrentEpgBroadcastEventReader.
            CurrentEpg(h(CurrentEpg.responseFields[0])!!,
            g(CurrentEpg.responseFields[1], CurrentEpgBroadcastEventReader))
        }
    }
}
