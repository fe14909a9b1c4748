package fragment

import functions.IdGetter
import response.ItemReader

object LabelledNodeListItemReader : IdGetter {
    /**
     * Null items pass through; a non-null item of another type throws.
     */
    override fun invoke(reader: Any) = (reader as ItemReader).readObject(LabelledNodeReader) as LabelledNode?
}
