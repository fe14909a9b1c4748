package fragment

import functions.FloatPairCallback
import response.ItemWriter

object ExcludedTimeRangeListMarshaller : FloatPairCallback {
    /**
     * Each item is wrapped and written in list order; a null list writes nothing.
     */
    override fun invoke(value: Any?, listItemWriter: Any?) {
        (value as List<ExcludedTimeRange>?)?.forEach { item ->
            (listItemWriter as ItemWriter).writeObject(item.let {
              FragmentMarshaller(
                  it, 18)
            })
        }
    }
}
