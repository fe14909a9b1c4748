package fragment

import response.ResponseReader

/**
 * Delegates all field reading to readStationCurrentMetaData on the reader.
 */
internal val FragmentsStationCurrentMetaDataReader: ((ResponseReader) -> StationCurrentMetaData) = { responseReader ->
  responseReader.readStationCurrentMetaData()
}
