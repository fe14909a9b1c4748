/*
 * Reads an ExtraData's typename and item list, decoding each entry with ExtraDataItemsMapper.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads a [ExtraData] together with its items.
 */
object BroadcastEventExtraDataMapper : (ResponseReader) -> ExtraData {
  override operator fun invoke(objectReader: ResponseReader): ExtraData {
    val fields = ExtraData.FIELDS
    val __typename = objectReader.readString(fields[0])!!
    val items = objectReader.readList<Item>(fields[1], ExtraDataItemsMapper)
    // A missing list stays null, but a null entry inside it throws on !!.
    return ExtraData(
      __typename = __typename,
      items = items?.map { it!! }
    )
  }
}
