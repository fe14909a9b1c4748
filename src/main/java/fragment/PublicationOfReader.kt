/*
 * Builds a PublicationOf from six fields read through its FIELDS array. The image is read as a
 * nested object, while the programme at index 5 goes through readFragment with
 * MangoProgrammeReader.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object PublicationOfReader : (Any) -> PublicationOf {
    override fun invoke(reader: Any) = PublicationOf(
        (reader as ResponseReader).readString(PublicationOf.FIELDS[0])!!,
        reader.readString(PublicationOf.FIELDS[1]),
        reader.readString(PublicationOf.FIELDS[2]),
        reader.readString(PublicationOf.FIELDS[3]),
        reader.readObject(PublicationOf.FIELDS[4], PublicationOfImageReader) as ImageWithCrops?,
        reader.readFragment(PublicationOf.FIELDS[5], MangoProgrammeReader) as MangoProgramme?)
}
