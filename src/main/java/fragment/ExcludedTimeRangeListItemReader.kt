/*
 * Reads one list element as an object, passing the reader to ExcludedTimeRangeReader to build the
 * time range.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader.ListItemReader

object ExcludedTimeRangeListItemReader : (Any) -> ExcludedTimeRange {
    override fun invoke(reader: Any) = (reader as ListItemReader).readObject(ExcludedTimeRangeReader) as ExcludedTimeRange
}
