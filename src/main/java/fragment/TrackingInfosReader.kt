package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object TrackingInfosReader : (Any) -> TrackingInfos3 {
    /**
     * Both custom fields are cast to String; a non-string value throws, while null is allowed.
     * pageVars and mediaVars are optional custom scalars read as strings; only __typename must
     * be present.
     */
    override fun invoke(reader: Any) = TrackingInfos3(
        (reader as ResponseReader).readString(TrackingInfos3.FIELDS[0])!!,
        reader.readCustomType(TrackingInfos3.FIELDS[1] as ResponseField.CustomTypeField) as String?,
        reader.readCustomType(TrackingInfos3.FIELDS[2] as ResponseField.CustomTypeField) as String?)
}
