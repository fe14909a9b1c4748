/*
 * Holds one broadcast service as read from a GraphQL response, and in the companion the field
 * descriptors used to read it. responseFields lists one descriptor per constructor property in the
 * same order, so any code that reads or writes by index depends on both lists staying aligned.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import type.CustomType

data class AsMangoBroadcastService
(
    val __typename: String,
    val id: String,
    val name: String?,
    val url: String?,
    val slug: String?,
    val broadcastDistributionFrequencies: BroadcastDistributionFrequencies1?,
    val contacts: Contacts1?,
    val description: String?,
    val socialMediaAccounts: List<SocialMediaAccount1>?,
    val currentEpg: List<CurrentEpg?>?
) {
    companion object {
        /**
         * Each entry gives the response name, the schema field name, the arguments, the optional
         * flag and the conditions. Only __typename and id are non-optional, matching the two
         * non-null properties. currentEpg is an alias of the epg field, requested with slots set
         * to CURRENT.
         */
        val responseFields: Array<ResponseField> = arrayOf(
            ResponseField.forString(
                "__typename", "__typename", null,
                false, null
            ),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
            ResponseField.forString(
                "name", "name",
                null, true, null
            ),
            ResponseField.forString(
                "url", "url", null,
                true, null
            ),
            ResponseField.forString(
                "slug", "slug", null,
                true, null
            ),
            ResponseField.forObject(
                "broadcastDistributionFrequencies", "broadcastDistributionFrequencies",
                null, true, null
            ),
            ResponseField.forObject(
                "contacts", "contacts", null, true, null
            ),
            ResponseField.forString(
                "description", "description", null,
                true, null
            ),
            ResponseField.forList(
                "socialMediaAccounts",
                "socialMediaAccounts", null, true, null
            ),
            ResponseField.forList(
                "currentEpg", "epg",
                mapOf(
                    "slots" to listOf(
                        "CURRENT"
                    )
                ), true, null
            )
        )
    }
}
