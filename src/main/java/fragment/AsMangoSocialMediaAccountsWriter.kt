package fragment

import S2.d_2
import z6.n_2

// Writes the social media accounts; a null list writes nothing.
object AsMangoSocialMediaAccountsWriter : n_2 {
    override fun invoke(
        element: Any?,
        listItemWriter: Any
    ) = (element as List<SocialMediaAccount1?>?).run {
        listItemWriter as d_2
        // A null item throws NullPointerException; items written before it stay written.
        this?.forEach { listItemWriter.a(it!!.marshaller()) }
        Unit
    }
}
