package fragment

import com.apollographql.apollo.api.internal.ResponseReader

// Reads one EPG entry together with its broadcast event.
internal object AsMangoCurrentEpgReader : (Any) -> CurrentEpg {
    override fun invoke(element: Any): CurrentEpg {
        return (element as ResponseReader).run {
            // Field 0 must be non-null; field 1 is read with CurrentEpgBroadcastEventReader.
            CurrentEpg(readString(CurrentEpg.responseFields[0])!!,
            readObject(CurrentEpg.responseFields[1], CurrentEpgBroadcastEventReader))
        }
    }
}
