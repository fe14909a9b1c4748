/*
 * Reads a BroadcastEventMetaData: typename, then the series via BroadcastSeriesReader and the
 * event via BroadcastEventReader.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object BroadcastEventMetaDataMapper : (ResponseReader) -> BroadcastEventMetaData {
  override operator fun invoke(objectReader: ResponseReader): BroadcastEventMetaData {
    val fields = BroadcastEventMetaData.FIELDS
    val __typename = objectReader.readString(fields[0])!!
    // The lambda's objectReader shadows the outer one and points at the nested object; a null
    // object is passed on.
    val broadcastSeries = objectReader.readObject<BroadcastSeries>(fields[1]) { objectReader ->
      BroadcastSeriesReader(objectReader)
    }
    val broadcastEvent = objectReader.readObject<BroadcastEventDetails>(fields[2]) { objectReader ->
      BroadcastEventReader(objectReader)
    }
    return BroadcastEventMetaData(
      __typename = __typename,
      broadcastSeries = broadcastSeries,
      broadcastEvent = broadcastEvent
    )
  }
}
