package fragment

import response.ObjectReader

object ExtraDataItemMapper : (ObjectReader) -> BroadcastEvent.Item {
  override operator fun invoke(objectReader: ObjectReader): BroadcastEvent.Item {
    val fields = BroadcastEvent.Item.fields
    val __typename: String = objectReader.readString(fields[0])!!
    // The element fragment is mandatory: if readFragment returns null, the trailing !! throws
    // NullPointerException.
    val fragments = BroadcastEvent.Item.Fragments(
      element = objectReader.readFragment(BroadcastEvent.Item.Fragments.fields[0]) {
	ItemElementMapper(objectReader=it)
      }!!
    )
    return BroadcastEvent.Item(
      __typename = __typename,
      fragments = fragments
    )
  }
}
