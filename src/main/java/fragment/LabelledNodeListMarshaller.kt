/*
 * Writes a LabelledNode list item by item, wrapping each present node in FragmentMarshaller with
 * 19. A null list writes no items at all.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter

object LabelledNodeListMarshaller : (Any?, Any?) -> Unit {
    override fun invoke(value: Any?, listItemWriter: Any?) {
        // Missing nodes are written as null items.
        (value as List<LabelledNode?>?)?.forEach { item ->
            (listItemWriter as ListItemWriter).writeObject(item?.let {
              FragmentMarshaller(
                  it, 19)
            })
        }
    }
}
