package fragment

import functions.FloatPairCallback
import response.ItemWriter

object LabelledNodeListMarshaller : FloatPairCallback {
    /**
     * A null list writes no items at all; item order is kept.
     */
    override fun invoke(value: Any?, listItemWriter: Any?) {
        // Missing nodes are written as null items.
        (value as List<LabelledNode?>?)?.forEach { item ->
            (listItemWriter as ItemWriter).writeObject(item?.let {
              FragmentMarshaller(
                  it, 19)
            })
        }
    }
}
