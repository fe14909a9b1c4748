/*
 * Writes each Item as a list entry through FragmentMarshaller(it, 12); a null list writes nothing,
 * a null item a null entry.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter

object ExtraDataItemsWriter : (List<Item?>?, ListItemWriter) -> Unit {
  override operator fun invoke(value: List<Item?>?, listItemWriter: ListItemWriter) {
    value?.forEach { value ->
      listItemWriter.writeObject(value?.let { FragmentMarshaller(it, 12) })
    }
  }
}
