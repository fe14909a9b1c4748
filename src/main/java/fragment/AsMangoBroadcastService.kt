package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.n_2
import type.CustomType
import util.singletonListOf

/**
 * A broadcast service with its current programme. Its ten properties are matched one to one, and
 * in order, by responseFields.
 */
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
    val socialMediaAccounts: ArrayList<SocialMediaAccount1>?,
    val currentEpg: List<CurrentEpg1?>?
) {
    companion object {
        /**
         * currentEpg is the server field epg, asked for only the CURRENT slot, which is passed as
         * a one-element list. Writers index by these positions.
         */
        val responseFields: Array<ResponseField> = arrayOf(
            n_2.h(
                "__typename", "__typename", null,
                false
            ),
            n_2.b("id", "id", null, false, CustomType.ID),
            n_2.h(
                "name", "name",
                null, true
            ),
            n_2.h(
                "url", "url", null,
                true
            ),
            n_2.h(
                "slug", "slug", null,
                true
            ),
            n_2.g(
                "broadcastDistributionFrequencies", "broadcastDistributionFrequencies",
                null
            ),
            n_2.g(
                "contacts", "contacts", null
            ),
            n_2.h(
                "description", "description", null,
                true
            ),
            n_2.f(
                "socialMediaAccounts",
                "socialMediaAccounts", null
            ),
            n_2.f(
                "currentEpg", "epg",
                mapOf(
                    "slots" to singletonListOf(
                        "CURRENT"
                    )
                )
            )
        )
    }
}
