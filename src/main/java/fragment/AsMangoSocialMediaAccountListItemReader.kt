package fragment

import com.apollographql.apollo.api.internal.ResponseReader.ListItemReader

// Reads one item of the social media account list.
internal object AsMangoSocialMediaAccountListItemReader : (Any) -> SocialMediaAccount1 {
    override fun invoke(element: Any): SocialMediaAccount1 {
        return (element as ListItemReader).run {
            // Each list element is read with AsMangoSocialMediaAccountReader; null elements stay
            // null in the list.
            readObject(AsMangoSocialMediaAccountReader)
        }
    }
}
