/*
 * Carries a programme's display data: kicker, title, description, an Image2 and a canonical URL,
 * each optional, plus the required type name. The companion's array lists one entry per property
 * in constructor order.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class MangoProgramme(
    val __typename: String,
    val kicker: String?,
    val title: String?,
    val description: String?,
    val image: Image2?,
    val canonicalUrl: String?
) {
    /**
     * toString labels the object AsMangoProgramme, so log output shows that name instead of
     * MangoProgramme.
     */
    override fun toString(): String =
        "AsMangoProgramme(__typename=${__typename}, kicker=$kicker, title=$title, description=$description, " +
            "image=$image, canonicalUrl=$canonicalUrl)"

    companion object {
        @JvmField
        val fields = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("kicker", "kicker", null, true, null),
            ResponseField.forString("title", "title", null, true, null),
            ResponseField.forString("description", "description", null, true, null),
            ResponseField.forObject("image", "image", null, true, null),
            ResponseField.forString("canonicalUrl", "canonicalUrl", null, true, null)
        )
    }
}
