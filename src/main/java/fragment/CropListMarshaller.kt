package fragment

import functions.FloatPairCallback
import response.ItemWriter

object CropListMarshaller : FloatPairCallback {
    /**
     * Crops are written in list order; a null list writes nothing.
     */
    override fun invoke(value: Any?, listItemWriter: Any?) {
        (value as List<Crop>?)?.forEach { item ->
            (listItemWriter as ItemWriter).writeObject(item.let {
              FragmentMarshaller(
                  it, 16)
            })
        }
    }
}
