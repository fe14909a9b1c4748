/*
 * Builds BroadcastEventDetails from a response reader by reading eight fields in index order. The
 * time-range list, the publication object and the tracking object are each handed to their own
 * reader.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object BroadcastEventReader : (Any) -> BroadcastEventDetails {
    /**
     * Only fields 0 and 1 are required, and a null there throws at !!. The two untyped custom
     * scalars, the boolean, the list and both objects may be null.
     */
    override fun invoke(reader: Any) = BroadcastEventDetails(
        (reader as ResponseReader).readString(BroadcastEventDetails.fields[0])!!,
        reader.readCustomType<String>(BroadcastEventDetails.fields[1] as ResponseField.CustomTypeField)!! as String,
        reader.readCustomType<Any>(BroadcastEventDetails.fields[2] as ResponseField.CustomTypeField),
        reader.readCustomType<Any>(BroadcastEventDetails.fields[3] as ResponseField.CustomTypeField),
        reader.readBoolean(BroadcastEventDetails.fields[4]),
        reader.readList(BroadcastEventDetails.fields[5], ExcludedTimeRangeListItemReader)?.map { e ->
          e as ExcludedTimeRange },
        reader.readObject(BroadcastEventDetails.fields[6], PublicationOfReader) as PublicationOf?,
        reader.readObject(BroadcastEventDetails.fields[7], TrackingInfosReader) as TrackingInfos3?)
}
