package fragment

import com.apollographql.apollo.api.internal.ResponseReader.ListItemReader

// Reads one item of the station contact's social media account list.
internal object StationContactSocialMediaAccountListItemReader : (Any) -> SocialMediaAccount? {
    override fun invoke(element: Any): SocialMediaAccount? {
        return (element as ListItemReader).run {
            // Each list element is read with StationContactSocialMediaAccountReader, and the
            // result may be null.
            readObject(StationContactSocialMediaAccountReader)
        }
    }
}
