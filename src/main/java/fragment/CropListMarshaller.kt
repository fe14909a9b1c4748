/*
 * Writes each Crop in the list as an object wrapped in FragmentMarshaller with 16. A null list
 * writes no items.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter

object CropListMarshaller : (Any?, Any?) -> Unit {
    override fun invoke(value: Any?, listItemWriter: Any?) {
        (value as List<Crop>?)?.forEach { item ->
            (listItemWriter as ListItemWriter).writeObject(item.let {
              FragmentMarshaller(
                  it, 16)
            })
        }
    }
}
