/*
 * Reads a FallbackTeaserImage from a response object. A null __typename throws at `!!`, while a
 * null url is kept.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object FallbackTeaserImageReader : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        val reader = p1 as ResponseReader
        val fields = FallbackTeaserImage.FIELDS

        val __typename = reader.readString(fields[0])!!
        val url = reader.readString(fields[1])

        return FallbackTeaserImage(__typename, url)
    }
}
