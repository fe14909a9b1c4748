package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads a stream's trackingInfos; pageVars and mediaVars are the JSON scalars as text.
 */
internal val StreamTrackingInfosReader: ((ResponseReader) -> TrackingInfos2) = { responseReader ->
  val __typename = responseReader.readString(TrackingInfos2.FIELDS[0])!!
  val pageVars = responseReader.readCustomType<String>(TrackingInfos2.FIELDS[1] as ResponseField.CustomTypeField)
  val mediaVars = responseReader.readCustomType<String>(TrackingInfos2.FIELDS[2] as ResponseField.CustomTypeField)
  TrackingInfos2(__typename, pageVars, mediaVars)
}
