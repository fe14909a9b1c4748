package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object ExcludedTimeRangeReader : (Any) -> ExcludedTimeRange {
    override fun invoke(reader: Any): ExcludedTimeRange {
        // Fields are read in declaration order; the type name is the second constructor argument.
        val typename = (reader as ResponseReader).readString(ExcludedTimeRange.fields[0])!!
        // Start and end go to the constructor as read, with no cast or null check; only the type
        // name is required.
        val start = reader.readCustomType<Any>(ExcludedTimeRange.fields[1] as ResponseField.CustomTypeField)
        val end = reader.readCustomType<Any>(ExcludedTimeRange.fields[2] as ResponseField.CustomTypeField)
        return ExcludedTimeRange(start, typename, end)
    }
}
