package fragment

import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter

// Writes the social media accounts; a null list writes nothing.
object AsMangoSocialMediaAccountsWriter : (Any?, Any) -> Unit {
    override fun invoke(
        element: Any?,
        listItemWriter: Any
    ) = (element as List<SocialMediaAccount1?>?).run {
        listItemWriter as ListItemWriter
        // A null item throws NullPointerException; items written before it stay written.
        this?.forEach { listItemWriter.writeObject(Marshaller(it!!, 7)) }
        Unit
    }
}
