/*
 * Models one station and declares in FIELDS how each of its properties is requested from and read
 * out of a GraphQL response. Several entries request a field under a different response name or
 * with fixed arguments, so a property name does not always match the schema field behind it.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import type.CustomType

/**
 * Fields of one station as read from a response. FIELDS has one entry per constructor
 * property, in the same order.
 */
data class Station(
    val __typename: String,
    @JvmField
    val id: String,
    val slug: String?,
    @JvmField
    val name: String?,
    val brandingColor: String?,
    val colors: String?,
    @JvmField
    val logo: Logo?,
    val logoSquareLightUrl: String?,
    val logoSquareDarkUrl: String?,
    val livestreams: List<Livestream>?,
    val trackingInfos: TrackingInfos?,
    val highlights: Highlights?,
    val fragments: Fragments
) {
    fun getId(): String = id

    companion object {
        /**
         * logoSquareLightUrl and logoSquareDarkUrl both alias the logoUrl field, one with type
         * SQUARE and the other also with variant DARK, so one response holds both variants. colors
         * is read as a JSON custom type with a fixed product argument, logo with variant DARK, and
         * livestreams under its own field name. The last entry sits in the fragments position and
         * repeats __typename.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString(
                "__typename", "__typename", null,
                false, null
            ),
            ResponseField.forCustomType(
                "id", "id",
                null, false, CustomType.ID, null
            ),
            ResponseField.forString(
                "slug",
                "slug", null, true, null
            ),
            ResponseField.forString(
                "name", "name", null, true, null
            ),
            ResponseField.forString(
                "brandingColor", "brandingColor", null, true, null
            ),
            ResponseField.forCustomType(
                "colors", "colors",
                mapOf(
                    "product" to "BR_Radio"
                ), true, CustomType.JSON, null
            ),
            ResponseField.forObject(
                "logo", "logo",
                mapOf(
                    "variant" to "DARK"
                ), true, null
            ),
            ResponseField.forString(
                "logoSquareLightUrl", "logoUrl",
                mapOf(
                    "type" to "SQUARE"
                ), true, null
            ),
            ResponseField.forString(
                "logoSquareDarkUrl", "logoUrl",
                mapOf(
                    "type" to "SQUARE",
                    "variant" to "DARK"
                ), true, null
            ),
            ResponseField.forList(
                "livestreams", "sophoraLivestreamDocuments",
                null, true, null
            ),
            ResponseField.forObject(
                "trackingInfos", "trackingInfos", null, true, null
            ),
            ResponseField.forObject(
                "highlights", "highlights", null, true, null
            ),
            ResponseField.forString(
                "__typename", "__typename", null,
                false, null
            )
        )
    }
}
