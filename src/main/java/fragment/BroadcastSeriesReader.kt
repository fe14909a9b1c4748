/*
 * Builds BroadcastSeries from a response reader: the first field is required, and the optional
 * second field is read through AudiothekUrlsReader.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object BroadcastSeriesReader : (Any) -> BroadcastSeries {
    override fun invoke(reader: Any) = BroadcastSeries(
        (reader as ResponseReader).readString(BroadcastSeries.fields[0])!!,
        reader.readObject(BroadcastSeries.fields[1], AudiothekUrlsReader) as AudiothekUrls?)
}
