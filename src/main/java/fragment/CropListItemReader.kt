package fragment

import functions.IdGetter
import response.ItemReader

object CropListItemReader : IdGetter {
    /**
     * Null items pass through; the cast fails only on another type.
     */
    override fun invoke(reader: Any) = (reader as ItemReader).readObject(CropReader) as Crop?
}
