package fragment

import S2.b_2
import z6.k_2

object AsMangoFallbackTeaserImageReader : k_2 {
    override fun invoke(p1: Any): Any {
        val reader = p1 as b_2
        val fields = FallbackTeaserImage1.FIELDS

        val __typename = reader.h(fields[0])!!
        // Only __typename is required; url may be null.
        val url = reader.h(fields[1])

        return FallbackTeaserImage1(__typename, url)
    }
}
