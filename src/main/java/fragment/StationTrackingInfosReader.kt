/*
 * Reads TrackingInfos as a required typename plus the custom-scalar field p.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

internal val StationTrackingInfosReader: ((ResponseReader) -> TrackingInfos) = { responseReader ->
  val __typename = responseReader.readString(TrackingInfos.FIELDS[0])!!
  val p = responseReader.readCustomType(TrackingInfos.FIELDS[1] as ResponseField.CustomTypeField) as String?
  TrackingInfos(__typename, p)
}
