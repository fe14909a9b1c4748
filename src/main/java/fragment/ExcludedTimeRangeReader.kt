package fragment

import com.apollographql.apollo.api.ResponseField
import functions.IdGetter
import response.FieldReader

object ExcludedTimeRangeReader : IdGetter {
    override fun invoke(reader: Any): ExcludedTimeRange {
        // Fields are read in declaration order; the type name is the second constructor argument.
        val typename = (reader as FieldReader).readString(ExcludedTimeRange.fields[0])!!
        // Start and end go to the constructor as read, with no cast or null check; only the type
        // name is required.
        val start = reader.readCustomType(ExcludedTimeRange.fields[1] as ResponseField.CustomTypeField)
        val end = reader.readCustomType(ExcludedTimeRange.fields[2] as ResponseField.CustomTypeField)
        return ExcludedTimeRange(start, typename, end)
    }
}
