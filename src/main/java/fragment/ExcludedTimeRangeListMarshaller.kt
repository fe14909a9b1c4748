/*
 * Writes each ExcludedTimeRange in the list as an object wrapped in FragmentMarshaller with 18. A
 * null list writes no items at all.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter

object ExcludedTimeRangeListMarshaller : (Any?, Any?) -> Unit {
    override fun invoke(value: Any?, listItemWriter: Any?) {
        (value as List<ExcludedTimeRange>?)?.forEach { item ->
            (listItemWriter as ListItemWriter).writeObject(item.let {
              FragmentMarshaller(
                  it, 18)
            })
        }
    }
}
