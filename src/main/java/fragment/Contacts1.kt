/*
 * Holds a set of contact channels, all optional except __typename.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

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
         * Marshaller kind 4 writes these six entries by index, 0 to 5, in constructor order.
         * Inserting or reordering an entry shifts which value lands under which field name.
         */
        val responseFields: Array<ResponseField> = arrayOf(
            ResponseField.forString(
                "__typename", "__typename", null,
                false, null
            ),
            ResponseField.forString(
                "calloutMessage", "calloutMessage",
                null, true, null
            ),
            ResponseField.forString(
                "hotline", "hotline", null,
                true, null
            ),
            ResponseField.forString(
                "email", "email", null,
                true, null
            ),
            ResponseField.forString(
                "whatsapp", "whatsapp", null,
                true, null
            ),
            ResponseField.forString(
                "telegram", "telegram", null,
                true, null
            )
        )
    }
}
