package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString
import request.SequenceUtils
import util.QueryDocuments

/**
 * Takes no arguments and keeps the default identity equals, so every instance is a separate object
 * even though all of them send the same request.
 */
class TrackingConfigQuery : com.apollographql.apollo.api.Query<TrackingConfigData, TrackingConfigData, Operation.Variables> {
    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Nothing to send, so the shared empty variables are returned instead of a per-instance
     * object.
     */
    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    override fun wrapData(data: TrackingConfigData?): TrackingConfigData? = data

    override fun responseFieldMapper(): ResponseFieldMapper<TrackingConfigData> = QueryResponseMapper(6)

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString =
        SequenceUtils.composeRequestBody(
            this,
            autoPersistQueries,
            withQueryDocument,
            scalarTypeAdapters
        )

    companion object {
        val OPERATION_ID = "4a642146dbf877c135f6954a76edfc46654247198442904e60578077b70288d3"

        // The alias tackingConfig must stay the same as the response key in
        // TrackingConfigData.RESPONSE_FIELDS, or the field reads as missing.
        val QUERY_DOCUMENT = QueryDocuments.prepare("""
query TrackingConfigQuery {
  tackingConfig: configByKey(key: "trackingConfigApps") {
    __typename
    value
  }
}""".trimIndent())

        val OPERATION_NAME: OperationName = QueryOperationName(6)
    }
}
