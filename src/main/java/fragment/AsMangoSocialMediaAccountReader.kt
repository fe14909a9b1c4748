/*
 * Builds a SocialMediaAccount1 from a response reader and converts the type field into a
 * SocialMediaType enum.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader
import type.SocialMediaType

// Reads a social media account of a Mango broadcast service.
internal object AsMangoSocialMediaAccountReader : (Any) -> SocialMediaAccount1 {
    override fun invoke(element: Any): SocialMediaAccount1 {
        return (element as ResponseReader).run {
            // Field 0 must be present. A null type string skips safeValueOf and leaves the type
            // null. Fields 2 and 3 stay nullable.
            SocialMediaAccount1(readString(SocialMediaAccount1.responseFields[0])!!,
            readString(SocialMediaAccount1.responseFields[1])?.let{ SocialMediaType.safeValueOf(it) },
            readString(SocialMediaAccount1.responseFields[2]),
            readString(SocialMediaAccount1.responseFields[3]))
        }
    }
}
