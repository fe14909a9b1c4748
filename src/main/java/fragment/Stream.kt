/*
 * Describes a stream with a required title plus an optional channel, URLs and tracking data. The
 * FIELDS entries follow the same order as the properties.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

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
         * url is filled from the server field streamingUrl, because forString takes the response
         * name first and the field name second.
         */
        val FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("title", "title", null, false, null),
            ResponseField.forString("distributionChannel", "distributionChannel", null, true, null),
            ResponseField.forString("url", "streamingUrl", null, true, null),
            ResponseField.forString("reliveUrl", "reliveUrl", null, true, null),
            ResponseField.forObject("trackingInfos", "trackingInfos", null, true, null)
        )
    }
}
