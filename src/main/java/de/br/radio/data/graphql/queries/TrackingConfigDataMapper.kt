package de.br.radio.data.graphql.queries

import responseio.ResponseReader
import com.apollographql.apollo.api.ResponseField

object TrackingConfigDataMapper : Function1<ResponseReader, TrackingConfig2> {
    override fun invoke(reader: ResponseReader): TrackingConfig2 {
        // Uses RESPONSE_FIELDS, not FIELDS; ffd may be null, while a missing __typename throws.
        return TrackingConfig2(
                __typename = reader.readString(TrackingConfig2.RESPONSE_FIELDS[0])!!,
                ffd = reader.readCustomType<String>(TrackingConfig2.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        )
    }
}
