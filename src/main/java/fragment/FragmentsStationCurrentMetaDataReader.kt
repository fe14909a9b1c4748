/*
 * Exposes the shared FragmentReaders parser for a station's current metadata as a plain reader
 * function.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal val FragmentsStationCurrentMetaDataReader: ((ResponseReader) -> StationCurrentMetaData) = { responseReader ->
  FragmentReaders.readStationCurrentMetaData(responseReader)
}
