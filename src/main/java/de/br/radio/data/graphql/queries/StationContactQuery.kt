/*
 * Defines the Apollo query that fetches the contact details of one broadcast service by id. These
 * are its name, links, hotline and messenger contacts, social accounts and frequencies, plus the
 * current broadcast event id for MangoBroadcastService nodes. Only the id variable is sent.
 * Composing and parsing follow the same path as in ProgramQuery, with the number 1 linking this
 * query's name, variables holder and data mapper. Parsed replies come back as ProgramQueryData.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class StationContactQuery(
    val id: String
) : Query<ProgramQueryData, ProgramQueryData, Operation.Variables> {

    // Shared variables holder; the index selects this query's variables
    @Transient
    val variables: QueryOperation = QueryOperation(this, 1)

    override fun name(): QueryType {
        return OPERATION_NAME
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun variables(): Operation.Variables = variables

    override fun wrapData(data: ProgramQueryData?): ProgramQueryData? {
        return data
    }

    override fun operationId(): String {
        return OPERATION_ID
    }

    /**
     * autoPersistQueries true sends OPERATION_ID as the persisted-query identifier;
     * withQueryDocument false omits the document text.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    /**
     * Fixed to send the full document without persisted-query data.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<ProgramQueryData> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Buffers the bytes so parsing runs through the BufferedSource overload.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<ProgramQueryData> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<ProgramQueryData> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<ProgramQueryData> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun responseFieldMapper(): ResponseFieldMapper<ProgramQueryData> {
        // Index 1 matches QueryType(1) and QueryOperation(this, 1); change all three together or
        // none.
        return QueryDataMapper(1)
    }

    companion object {
        val OPERATION_NAME: QueryType = QueryType(1)
        /**
         * Written out, not derived from QUERY_DOCUMENT.
         */
        const val OPERATION_ID: String =
            "d59dc222b6b96647e932026989e4c3fc153b2c7cdbfca302fc4e7c868d485a2a"
        /**
         * The fragment is typed on AudioBroadcastService, so its plain fields come for any such
         * node. currentEpg arrives only inside the MangoBroadcastService inline part. The ${'$'}
         * sequences keep literal dollar signs in the raw string, and trimIndent and minify strip
         * the layout before sending.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
            query StationContactQuery(${'$'}id: ID!) {
              node(id: ${'$'}id) {
                __typename
                ...StationContact
              }
            }
            fragment StationContact on AudioBroadcastService {
              __typename
              id
              name
              url
              slug
              broadcastDistributionFrequencies {
                __typename
                url
              }
              contacts {
                __typename
                calloutMessage
                hotline
                email
                whatsapp
                telegram
              }
              description
              socialMediaAccounts {
                __typename
                service
                label
                url
              }
              ... on MangoBroadcastService {
                currentEpg: epg(slots: [CURRENT]) {
                  __typename
                  broadcastEvent {
                    __typename
                    id
                  }
                }
              }
            }
        """.trimIndent())
    }
}
