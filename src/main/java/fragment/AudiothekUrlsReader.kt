/*
 * Builds AudiothekUrls from a response reader, requiring the first field and reading the optional
 * second field as a LabelledNode list.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object AudiothekUrlsReader : (Any) -> AudiothekUrls {
    override fun invoke(reader: Any) = AudiothekUrls(
        (reader as ResponseReader).readString(AudiothekUrls.fields[0])!!,
        reader.readList(AudiothekUrls.fields[1], LabelledNodeListItemReader) as List<LabelledNode>?)
}
