package fragment

import S2.b_2
import type.SocialMediaType
import z6.k_2

// Reads a social media account of a Mango broadcast service.
internal object AsMangoSocialMediaAccountReader : k_2 {
    override fun invoke(element: Any): SocialMediaAccount1 {
        return (element as b_2).run {
            // Only field 0 must be non-null; a null type stays null and never reaches
            // SocialMediaType.safeValueOf.
            SocialMediaAccount1(h(SocialMediaAccount1.responseFields[0])!!,
            h(SocialMediaAccount1.responseFields[1])?.let{ SocialMediaType.safeValueOf(it) },
            h(SocialMediaAccount1.responseFields[2]),
            h(SocialMediaAccount1.responseFields[3]))
        }
    }
}
