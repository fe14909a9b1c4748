/*
 * Builds a MangoProgramme from six fields read in index order. Only the first field is required;
 * the image at index 4 is read as a nested object through AsMangoProgrammeImageReader.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object MangoProgrammeReader : (Any) -> MangoProgramme {
    override fun invoke(reader: Any) = MangoProgramme(
        (reader as ResponseReader).readString(MangoProgramme.fields[0])!!,
        reader.readString(MangoProgramme.fields[1]),
        reader.readString(MangoProgramme.fields[2]),
        reader.readString(MangoProgramme.fields[3]),
        reader.readObject(MangoProgramme.fields[4], AsMangoProgrammeImageReader) as Image2?,
        reader.readString(MangoProgramme.fields[5]))
}
