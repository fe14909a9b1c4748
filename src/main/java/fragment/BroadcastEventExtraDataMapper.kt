package fragment

import response.ObjectReader

/**
 * Reads a [BroadcastEvent.ExtraData] together with its items.
 */
object BroadcastEventExtraDataMapper : (ObjectReader) -> BroadcastEvent.ExtraData {
  override operator fun invoke(objectReader: ObjectReader): BroadcastEvent.ExtraData {
    val fields = BroadcastEvent.ExtraData.FIELDS
    val __typename = objectReader.readString(fields[0])!!
    // A null list stays null, but any null element inside it throws on the !! below.
    val items = objectReader.readList<BroadcastEvent.Item>(fields[1], ExtraDataItemsMapper)
    return BroadcastEvent.ExtraData(
      __typename = __typename,
      items = items?.map { it!! }
    )
  }
}
