package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.ResponseField

object TrackingConfigDataMapper : Function1<ResponseReader, TackingConfig> {
    override fun invoke(reader: ResponseReader): TackingConfig {
        // Uses RESPONSE_FIELDS, not FIELDS; value may be null, while a missing __typename throws.
        return TackingConfig(
                typename = reader.readString(TackingConfig.RESPONSE_FIELDS[0])!!,
                value = reader.readCustomType<String>(TackingConfig.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        )
    }
}
