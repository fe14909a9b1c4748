package fragment

import S2.a_2
import z6.k_2

// Reads one item of the social media account list.
internal object AsMangoSocialMediaAccountListItemReader : k_2 {
    override fun invoke(element: Any): SocialMediaAccount1? {
        return (element as a_2).run {
            // Each list element is read with AsMangoSocialMediaAccountReader, and the result may
            // be null.
            a(AsMangoSocialMediaAccountReader)
        }
    }
}
