package fragment

import functions.IdGetter
import response.FieldReader

object CropUrlReader : IdGetter {
    /**
     * Only the first field is required; the second may be null.
     */
    override fun invoke(reader: Any) = CropUrl(
        (reader as FieldReader).readString(CropUrl.fields[0])!!,
        reader.readString(CropUrl.fields[1]))
}
