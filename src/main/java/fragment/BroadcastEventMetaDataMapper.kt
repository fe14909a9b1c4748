package fragment

import response.ObjectReader

object BroadcastEventMetaDataMapper : (ObjectReader) -> BroadcastEventMetaData {
  override operator fun invoke(objectReader: ObjectReader): BroadcastEventMetaData {
    val fields = BroadcastEventMetaData.FIELDS
    val __typename = objectReader.readString(fields[0])!!
    // Only __typename is forced non-null; series and event, fields 1 and 2, are passed on without
    // a null check.
    val broadcastSeries = objectReader.readObject<BroadcastSeries>(fields[1]) { objectReader ->
      BroadcastSeriesMapper(objectReader=objectReader)
    }
    val broadcastEvent = objectReader.readObject<BroadcastEventDetails>(fields[2]) { objectReader ->
      BroadcastEventDetailsMapper(objectReader=objectReader)
    }
    return BroadcastEventMetaData(
      __typename = __typename,
      broadcastSeries = broadcastSeries,
      broadcastEvent = broadcastEvent
    )
  }
}
