/*
 * Adapts ExtraDataItemMapper to list reading: each list entry is opened as an object and decoded
 * into an Item.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader.ListItemReader

object ExtraDataItemsMapper : (ListItemReader) -> Item {
  override operator fun invoke(listItemReader: ListItemReader): Item =
    listItemReader.readObject<Item> { objectReader ->
      fragment.ExtraDataItemMapper(objectReader=objectReader)
    }
}
