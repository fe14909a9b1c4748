package fragment

import functions.IdGetter
import response.FieldReader

object BroadcastSeriesReader : IdGetter {
    /**
     * Only the type name is required; the URL object may be absent.
     */
    override fun invoke(reader: Any) = BroadcastSeries(
        (reader as FieldReader).readString(BroadcastSeries.fields[0])!!,
        reader.readObject(BroadcastSeries.fields[1], AudiothekUrlsReader) as AudiothekUrls?)
}
