package fragment

import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter

// Writes the station contact's social media accounts; a null list writes nothing.
object StationContactSocialMediaAccountsWriter : (Any?, Any) -> Unit {
    override fun invoke(
        element: Any?,
        listItemWriter: Any
    ) = (element as List<SocialMediaAccount?>?).run {
        listItemWriter as ListItemWriter
        // A null item throws NullPointerException; items written before it are not undone.
        this?.forEach { listItemWriter.writeObject(Marshaller(it!!, 6)) }
        Unit
    }
}
