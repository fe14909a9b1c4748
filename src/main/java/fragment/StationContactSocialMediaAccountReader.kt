/*
 * Builds a SocialMediaAccount from a response reader and maps the type string to a SocialMediaType
 * with safeValueOf.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader
import type.SocialMediaType

// Reads a social media account of a station contact.
internal object StationContactSocialMediaAccountReader : (Any) -> SocialMediaAccount {
    override fun invoke(element: Any): SocialMediaAccount {
        return (element as ResponseReader).run {
            // Field 0 must be present or !! throws. When the type string is null, safeValueOf is
            // not called and the type stays null.
            SocialMediaAccount(readString(SocialMediaAccount.responseFields[0])!!,
            readString(SocialMediaAccount.responseFields[1])?.let{ SocialMediaType.safeValueOf(it) },
            readString(SocialMediaAccount.responseFields[2]),
            readString(SocialMediaAccount.responseFields[3]))
        }
    }
}
