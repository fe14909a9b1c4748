package fragment

import S2.a_2
import z6.k_2

// Reads one item of the station contact's social media account list.
internal object StationContactSocialMediaAccountListItemReader : k_2 {
    override fun invoke(element: Any): SocialMediaAccount? {
        return (element as a_2).run {
            // Each list element is read with StationContactSocialMediaAccountReader, and the
            // result may be null.
            a(StationContactSocialMediaAccountReader)
        }
    }
}
