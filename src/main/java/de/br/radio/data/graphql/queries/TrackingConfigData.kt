/*
 * Root data of TrackingConfigQuery, holding the one config object, which may be null.
 * RESPONSE_FIELDS maps response name tackingConfig to server field configByKey with key
 * "trackingConfigApps", which matches the alias and argument in the query document. Writing is
 * handed to ResponseMarshaller(this, 24).
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

class TrackingConfigData(
    val tackingConfig: TackingConfig?
) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseMarshaller(this, 24)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TrackingConfigData) {
            return false
        }
        if (this.tackingConfig != other.tackingConfig) {
            return false
        }

        return true
    }

    /**
     * A null config hashes to 0, which keeps hashCode consistent with equals on the single field.
     */
    override fun hashCode(): Int =
        tackingConfig?.hashCode() ?: 0

    override fun toString(): String =
        "Data(tackingConfig=${this.tackingConfig})"

    companion object {
        val RESPONSE_FIELDS: Array<ResponseField> =
            arrayOf(
                ResponseField.forObject("tackingConfig", "configByKey", mapOf("key" to "trackingConfigApps"), true, listOf())
            )
    }
}
