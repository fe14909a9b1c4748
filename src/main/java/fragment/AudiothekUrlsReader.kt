package fragment

import functions.IdGetter
import response.FieldReader

object AudiothekUrlsReader : IdGetter {
    /**
     * Only the first field is required; the node list may be absent.
     */
    override fun invoke(reader: Any) = AudiothekUrls(
        (reader as FieldReader).readString(AudiothekUrls.fields[0])!!,
        reader.readList(AudiothekUrls.fields[1], LabelledNodeListItemReader) as List<LabelledNode>?)
}
