package fragment

import S2.b_2
import z6.k_2

object FallbackTeaserImageReader : k_2 {
    override fun invoke(p1: Any): Any {
        val reader = p1 as b_2
        val fields = FallbackTeaserImage.FIELDS

        val __typename = reader.h(fields[0])!!
        // Only __typename is required; a missing url yields null.
        val url = reader.h(fields[1])

        return FallbackTeaserImage(__typename, url)
    }
}
