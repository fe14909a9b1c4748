/*
 * Writes each CropUrl in the list as an object wrapped in FragmentMarshaller with 17. A null list
 * writes no items.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter

object CropUrlListMarshaller : (Any?, Any?) -> Unit {
    override fun invoke(value: Any?, listItemWriter: Any?) {
        (value as List<CropUrl>?)?.forEach { item ->
            (listItemWriter as ListItemWriter).writeObject(item.let {
              FragmentMarshaller(
                  it, 17)
            })
        }
    }
}
