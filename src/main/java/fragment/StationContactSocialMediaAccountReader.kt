package fragment

import S2.b_2
import type.SocialMediaType
import z6.k_2

// Reads a social media account of a station contact.
internal object StationContactSocialMediaAccountReader : k_2 {
    override fun invoke(element: Any): SocialMediaAccount {
        return (element as b_2).run {
            // Only field 0 must be non-null; a null type stays null and never reaches
            // SocialMediaType.safeValueOf.
            SocialMediaAccount(h(SocialMediaAccount.responseFields[0])!!,
            h(SocialMediaAccount.responseFields[1])?.let{ SocialMediaType.safeValueOf(it) },
            h(SocialMediaAccount.responseFields[2]),
            h(SocialMediaAccount.responseFields[3]))
        }
    }
}
