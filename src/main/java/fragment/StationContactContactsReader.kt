package fragment

import S2.b_2
import z6.k_2

// Reads the contacts of a station contact.
internal object StationContactContactsReader : k_2 {
    override fun invoke(element: Any): Contacts {
        return (element as b_2).run {
            // Arguments follow responseFields order 0 to 5; only field 0 must be non-null, else
            // NullPointerException.
            Contacts(h(Contacts.responseFields[0])!!,
            h(Contacts.responseFields[1]),
            h(Contacts.responseFields[2]),
            h(Contacts.responseFields[3]),
            h(Contacts.responseFields[4]),
            h(Contacts.responseFields[5]))
        }
    }
}
