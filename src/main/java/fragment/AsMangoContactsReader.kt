/*
 * Builds a Contacts1 from a response reader by reading six string fields in responseFields order.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

// Reads the contacts of a Mango broadcast service.
internal object AsMangoContactsReader : (Any) -> Contacts1 {
    override fun invoke(element: Any): Contacts1 {
        return (element as ResponseReader).run {
            // Only field 0 is forced non-null and throws if missing; fields 1 to 5 may be null.
            Contacts1(readString(Contacts1.responseFields[0])!!,
            readString(Contacts1.responseFields[1]),
            readString(Contacts1.responseFields[2]),
            readString(Contacts1.responseFields[3]),
            readString(Contacts1.responseFields[4]),
            readString(Contacts1.responseFields[5]))
        }
    }
}
