package fragment

import com.apollographql.apollo.api.ResponseField.CustomTypeField
import S2.b_2
import z6.k_2

object TrackingInfosReader : k_2 {
    override fun invoke(p1: Any): Any {
        val reader = p1 as b_2
        val fields = TrackingInfos2.FIELDS

        val __typename = reader.h(fields[0])!!
        // pageVars and mediaVars are optional custom scalars read as strings; only __typename must
        // be present.
        val pageVars = reader.c(fields[1] as CustomTypeField) as String?
        val mediaVars = reader.c(fields[2] as CustomTypeField) as String?

        return TrackingInfos2(
            __typename = __typename,
            pageVars = pageVars,
            mediaVars = mediaVars
        )
    }
}
