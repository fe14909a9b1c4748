package fragment

import S2.d_2
import z6.n_2

// Writes the station contact's social media accounts; a null list writes nothing.
object StationContactSocialMediaAccountsWriter : n_2 {
    override fun invoke(
        element: Any?,
        listItemWriter: Any
    ) = (element as List<SocialMediaAccount?>?).run {
        listItemWriter as d_2
        // A null item throws NullPointerException; items written before it are not undone.
        this?.forEach { listItemWriter.a(it!!.marshaller()) }
        Unit
    }
}
