package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.n_2

data class Contacts1(
    val __typename: String,
    val calloutMessage: String?,
    val hotline: String?,
    val email: String?,
    val whatsapp: String?,
    val telegram: String?
) {
    companion object {
        /**
         * Six entries in constructor order, and only __typename is non-nullable. Marshaller kind 4
         * writes indices 0 to 5 in this order, so reordering here shifts every value.
         */
        val responseFields: Array<ResponseField> = arrayOf(
            n_2.h(
                "__typename", "__typename", null,
                false
            ),
            n_2.h(
                "calloutMessage", "calloutMessage",
                null, true
            ),
            n_2.h(
                "hotline", "hotline", null,
                true
            ),
            n_2.h(
                "email", "email", null,
                true
            ),
            n_2.h(
                "whatsapp", "whatsapp", null,
                true
            ),
            n_2.h(
                "telegram", "telegram", null,
                true
            )
        )
    }
}
