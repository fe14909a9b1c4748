/*
 * An Apollo query with no variables that fetches the tracking config entry. It follows the same
 * pattern as StationQuery: OperationRequestBodyComposer builds the request body, and
 * SimpleOperationResponseParser with QueryDataMapper(6) turns the response into
 * TrackingConfigData. Overloads without adapters fall back to ScalarTypeAdapters.DEFAULT, and
 * every parse call ends in the BufferedSource overload. There is no equals override, so two
 * instances compare by identity.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class TrackingConfigQuery : com.apollographql.apollo.api.Query<TrackingConfigData, TrackingConfigData, Operation.Variables> {
    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * The query declares no variables, so the shared empty set is returned and nothing is stored
     * per instance.
     */
    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    override fun wrapData(data: TrackingConfigData?): TrackingConfigData? = data

    /**
     * A fresh mapper is created on each call, built with the number 6 that OPERATION_NAME also
     * uses.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<TrackingConfigData> = QueryDataMapper(6)

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString =
        OperationRequestBodyComposer.compose(
            this,
            autoPersistQueries,
            withQueryDocument,
            scalarTypeAdapters
        )

    /**
     * This short form turns off auto-persisted queries and includes the full document in the body.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<TrackingConfigData> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * The bytes are copied into a new okio Buffer so the streaming parser handles the ByteString
     * case too.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<TrackingConfigData> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<TrackingConfigData> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<TrackingConfigData> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    companion object {
        val OPERATION_ID = "4a642146dbf877c135f6954a76edfc46654247198442904e60578077b70288d3"

        // The alias tackingConfig must stay identical to the response name in
        // TrackingConfigData.RESPONSE_FIELDS. If only one of them changes, the parsed field no
        // longer matches the response key.
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify("""
query TrackingConfigQuery {
  tackingConfig: configByKey(key: "trackingConfigApps") {
    __typename
    value
  }
}""".trimIndent())

        // This is the name returned by name(), built as QueryType(6).
        val OPERATION_NAME: OperationName = QueryType(6)
    }
}
