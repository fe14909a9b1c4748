package fragment

import com.apollographql.apollo.api.n_2

data class MangoProgramme(
    val __typename: String,
    val kicker: String?,
    val title: String?,
    val description: String?,
    val image: Image2?,
    val canonicalUrl: String?
) {
    /**
     * Prints the AsMangoProgramme label, not the class name, so logged output differs from
     * MangoProgramme.
     */
    override fun toString(): String =
        "AsMangoProgramme(__typename=${__typename}, kicker=$kicker, title=$title, description=$description, " +
            "image=$image, canonicalUrl=$canonicalUrl)"

    companion object {
        @JvmField
        val FIELDS = arrayOf(
            n_2.h("__typename", "__typename", null, false),
            n_2.h("kicker", "kicker", null, true),
            n_2.h("title", "title", null, true),
            n_2.h("description", "description", null, true),
            n_2.g("image", "image", null),
            n_2.h("canonicalUrl", "canonicalUrl", null, true)
        )
    }
}
