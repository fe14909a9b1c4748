/*
 * Builds a Contacts value from a response reader by reading six string fields in responseFields
 * order.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

// Reads the contacts of a station contact.
internal object StationContactContactsReader : (Any) -> Contacts {
    override fun invoke(element: Any): Contacts {
        return (element as ResponseReader).run {
            // Only field 0 is required, and a null there makes !! throw. Fields 1 to 5 pass
            // through as nullable.
            Contacts(readString(Contacts.responseFields[0])!!,
            readString(Contacts.responseFields[1]),
            readString(Contacts.responseFields[2]),
            readString(Contacts.responseFields[3]),
            readString(Contacts.responseFields[4]),
            readString(Contacts.responseFields[5]))
        }
    }
}
