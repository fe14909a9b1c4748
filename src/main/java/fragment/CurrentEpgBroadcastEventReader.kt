/*
 * Builds a BroadcastEvent from a response reader and reads field 1 through the custom scalar path
 * as a String.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.ResponseField

// Reads the broadcast event of an EPG entry.
internal object CurrentEpgBroadcastEventReader : (Any) -> BroadcastEvent {
    override fun invoke(element: Any): BroadcastEvent {
        return (element as ResponseReader).run {
            // Both fields are required, so a null value in either makes !! throw.
            BroadcastEvent(readString(BroadcastEvent.responseFields[0])!!,
            readCustomType<String>(BroadcastEvent.responseFields[1] as ResponseField.CustomTypeField)!!)
        }
    }
}
