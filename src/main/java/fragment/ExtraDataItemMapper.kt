/*
 * Reads one extra-data Item: its typename and, as Fragments3, the element fragment decoded by
 * ItemElementMapper.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object ExtraDataItemMapper : (ResponseReader) -> Item {
  override operator fun invoke(objectReader: ResponseReader): Item {
    val fields = Item.FIELDS
    val __typename: String = objectReader.readString(fields[0])!!
    // The element fragment is required; a null result throws on !!.
    val fragments = Fragments3(
      element = objectReader.readFragment(Fragments3.FIELDS[0]) {
	ItemElementMapper(objectReader=it)
      }!!
    )
    return Item(
      __typename = __typename,
      fragments = fragments
    )
  }
}
