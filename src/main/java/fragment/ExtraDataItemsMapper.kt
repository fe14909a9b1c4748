package fragment

import response.ItemReader

object ExtraDataItemsMapper : (ItemReader) -> BroadcastEvent.Item {
  /**
   * Adapts list reading so that each list entry is read as an object.
   */
  override operator fun invoke(listItemReader: ItemReader): BroadcastEvent.Item =
    listItemReader.readObject<BroadcastEvent.Item> { objectReader ->
      fragment.ExtraDataItemMapper(objectReader=objectReader)
    }
}
