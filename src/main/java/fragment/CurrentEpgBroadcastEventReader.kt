package fragment

import S2.b_2
import com.apollographql.apollo.api.ResponseField
import z6.k_2

// Reads the broadcast event of an EPG entry.
internal object CurrentEpgBroadcastEventReader : k_2 {
    override fun invoke(element: Any): BroadcastEvent {
        return (element as b_2).run {
            // Both fields must be non-null, and field 1 must be a CustomTypeField or the cast
            // throws.
            BroadcastEvent(h(BroadcastEvent.responseFields[0])!!,
            c<String>(BroadcastEvent.responseFields[1] as ResponseField.CustomTypeField)!!)
        }
    }
}
