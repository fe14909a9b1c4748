/*
 * Reads the tracking config JSON string out of a GraphQL resource and deserializes it into a
 * TrackingConfig with the Gson that the outer remote data source holds.
 */
package de.br.radio.data.data.source.impl

import com.apollographql.apollo.api.Operation
import de.br.radio.data.api.Resource
import de.br.radio.data.graphql.queries.TrackingConfigData
import de.br.radio.tracking.domain.entity.TrackingConfig

internal class RemoteTrackingConfigDataSourceImplTrackingConfig(
    private val outer: RemoteTrackingConfigDataSourceImpl
) : (Resource<Operation.Data>) -> TrackingConfig? {
    /**
     * Null data, a null tackingConfig or a null value short-circuits to null before any parsing;
     * resource.data must be a TrackingConfigData or null, because the cast sits outside the try.
     */
    override fun invoke(resource: Resource<Operation.Data>): TrackingConfig? = (resource.data as TrackingConfigData?)?.tackingConfig?.value?.let { value ->
        try {
            // The Gson lookup is inside the try, so a failure there also ends as null.
            val gson = outer.gson.value
            val clazz: Class<TrackingConfig> = TrackingConfig::class.java
            gson.fromJson(
                value,
                clazz
            )
        } catch (e: Exception) {
            // an unparsable config is treated as missing
            null
        }
    }
}
