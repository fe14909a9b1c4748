package fragment

import functions.IdGetter
import response.ItemReader

object CropUrlListItemReader : IdGetter {
    /**
     * Null items are kept; a value of another type throws.
     */
    override fun invoke(reader: Any) = (reader as ItemReader).readObject(CropUrlReader) as CropUrl?
}
