/*
 * Parses a Stream fragment field by field in Stream.FIELDS order. The tracking infos are read as a
 * nested object using StreamTrackingInfosReader.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal val LivestreamStreamReader: ((ResponseReader) -> Stream) = { responseReader ->
  val __typename = responseReader.readString(Stream.FIELDS[0])!!
  val title = responseReader.readString(Stream.FIELDS[1])!!
  val distributionChannel = responseReader.readString(Stream.FIELDS[2])
  val url = responseReader.readString(Stream.FIELDS[3])
  val reliveUrl = responseReader.readString(Stream.FIELDS[4])
  val trackingInfos = responseReader.readObject(Stream.FIELDS[5], StreamTrackingInfosReader)
  Stream(__typename, title, distributionChannel, url, reliveUrl, trackingInfos)
}
