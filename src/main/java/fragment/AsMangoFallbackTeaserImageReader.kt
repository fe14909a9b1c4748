/*
 * Reads a FallbackTeaserImage1 from a response object, using FallbackTeaserImage1.FIELDS by index.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object AsMangoFallbackTeaserImageReader : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        val reader = p1 as ResponseReader
        val fields = FallbackTeaserImage1.FIELDS

        val __typename = reader.readString(fields[0])!!
        // url is declared optional in FIELDS, so it has no `!!` and may stay null.
        val url = reader.readString(fields[1])

        return FallbackTeaserImage1(__typename, url)
    }
}
