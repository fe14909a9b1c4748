package fragment

import com.apollographql.apollo.api.n_2

data class Stream(
    val __typename: String,
    val title: String,
    val distributionChannel: String?,
    val url: String?,
    val reliveUrl: String?,
    val trackingInfos: TrackingInfos2?
) {
    companion object {
        /**
         * Entries follow the property order. Here url is paired with the response key
         * "streamingUrl", so the two names differ.
         */
        val FIELDS = arrayOf(
            n_2.h("__typename", "__typename", null, false),
            n_2.h("title", "title", null, false),
            n_2.h("distributionChannel", "distributionChannel", null, true),
            n_2.h("url", "streamingUrl", null, true),
            n_2.h("reliveUrl", "reliveUrl", null, true),
            n_2.g("trackingInfos", "trackingInfos", null)
        )
    }
}
