package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.n_2
import type.CustomType

/**
 * Fields of one station as read from a response. responseFields has one entry per constructor
 * property, in the same order.
 */
data class Station(
    val __typename: String,
    val id: String,
    val slug: String?,
    val name: String?,
    val brandingColor: String?,
    val colors: String?,
    val logo: Logo?,
    val logoSquareLightUrl: String?,
    val logoSquareDarkUrl: String?,
    val livestreams: List<Livestream>?,
    val trackingInfos: TrackingInfos?,
    val highlights: Highlights?,
    val fragments: Fragments
) {
    companion object {
        /**
         * Order matters because readers and writers index this array by position.
         * logoSquareLightUrl and logoSquareDarkUrl both come from the server field logoUrl, with
         * only their arguments telling them apart. livestreams comes from
         * sophoraLivestreamDocuments.
         */
        val responseFields: Array<ResponseField> = arrayOf(
            n_2.h(
                "__typename", "__typename", null,
                false
            ),
            n_2.b(
                "id", "id",
                null, false, CustomType.ID
            ),
            n_2.h(
                "slug",
                "slug", null, true
            ),
            n_2.h(
                "name", "name", null, true
            ),
            n_2.h(
                "brandingColor", "brandingColor", null, true
            ),
            n_2.b(
                "colors", "colors",
                mapOf(
                    "product" to "BR_Radio"
                ), true, CustomType.JSON
            ),
            n_2.g(
                "logo", "logo",
                mapOf(
                    "variant" to "DARK"
                )
            ),
            n_2.h(
                "logoSquareLightUrl", "logoUrl",
                mapOf(
                    "type" to "SQUARE"
                ), true
            ),
            n_2.h(
                "logoSquareDarkUrl", "logoUrl",
                mapOf(
                    "type" to "SQUARE",
                    "variant" to "DARK"
                ), true
            ),
            n_2.f(
                "livestreams", "sophoraLivestreamDocuments",
                null
            ),
            n_2.g(
                "trackingInfos", "trackingInfos", null
            ),
            n_2.g(
                "highlights", "highlights", null
            ),
            n_2.h(
                "__typename", "__typename", null,
                false
            )
        )
    }
}
