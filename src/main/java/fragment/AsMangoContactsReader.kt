package fragment

import S2.b_2
import z6.k_2

// Reads the contacts of a Mango broadcast service.
internal object AsMangoContactsReader : k_2 {
    override fun invoke(element: Any): Contacts1 {
        return (element as b_2).run {
            // Arguments follow responseFields order 0 to 5; only field 0 must be non-null, else
            // NullPointerException.
            Contacts1(h(Contacts1.responseFields[0])!!,
            h(Contacts1.responseFields[1]),
            h(Contacts1.responseFields[2]),
            h(Contacts1.responseFields[3]),
            h(Contacts1.responseFields[4]),
            h(Contacts1.responseFields[5]))
        }
    }
}
