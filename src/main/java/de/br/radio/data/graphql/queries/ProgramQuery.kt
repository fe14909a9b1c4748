/*
 * Defines the Apollo query that fetches one broadcast service by id, with its current programme
 * slot and the full programme guide for one day. Callers build it from id, startDate and
 * distributionChannel. Apollo then takes variables() and composeRequestBody to send it. The reply
 * goes through parse, which reads it with responseFieldMapper and passes the result through
 * wrapData unchanged. The number 0 ties together this query's name, its variables holder and its
 * data mapper, so all three must agree.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.Input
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

data class ProgramQuery(
    val id: String,
    val startDate: Any,
    val distributionChannel: Input<Any?>
) : Query<NodeData, NodeData, Operation.Variables> {

    // Shared variables holder; the index selects this query's variables
    @Transient
    val variables: QueryOperation = QueryOperation(this, 0)

    override fun name(): QueryType {
        return OPERATION_NAME
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun variables(): Operation.Variables = variables

    /**
     * The raw data and the wrapped data share one type, so nothing is converted.
     */
    override fun wrapData(data: NodeData?): NodeData? {
        return data
    }

    override fun operationId(): String {
        return OPERATION_ID
    }

    /**
     * With autoPersistQueries true, Apollo's composer sends OPERATION_ID as the persisted-query
     * identifier. With withQueryDocument false, the document text is left out.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    /**
     * Always sends the full document and no persisted-query data.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<NodeData> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into an okio Buffer so both byte forms go through the one BufferedSource
     * parser.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<NodeData> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<NodeData> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<NodeData> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun responseFieldMapper(): ResponseFieldMapper<NodeData> {
        // Index 0 here matches QueryType(0) and QueryOperation(this, 0); each query keeps its
        // three indices equal (1 for StationContactQuery, 2 for StationCurrentMetaDataQuery).
        return QueryDataMapper(0)
    }

    companion object {
        val OPERATION_NAME: QueryType = QueryType(0)
        /**
         * Written out as fixed text, not computed from QUERY_DOCUMENT, so editing the document
         * leaves it unchanged.
         */
        const val OPERATION_ID: String =
            "b4e8bdc3f4403130bd1b5b2839ea2188f5885d1693ec81f7b409bde664288659"
        /**
         * trimIndent strips the shared indent before minify collapses the whitespace, and ${'$'}
         * yields a literal dollar sign inside the raw string. The alias currentEpg is required
         * because GraphQL forbids two epg fields with different arguments under one response name,
         * so slots and day would otherwise clash. Audio items come back under extraData, apart
         * from broadcastEvent. GraphQL rejects unused fragments, so removing a spread means
         * removing its definition too. The fragment text repeats the one in
         * StationCurrentMetaDataQuery, and editing one does not change the other.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
            query ProgramQuery(${'$'}id: ID!, ${'$'}startDate: MangoDay!, ${'$'}distributionChannel: TDistributionChannel) {
              node(id: ${'$'}id) {
                __typename
                ... on MangoBroadcastService {
                  id
                  name
                  slug
                  currentEpg: epg(slots: [CURRENT]) {
                    __typename
                    broadcastEvent {
                      __typename
                      id
                    }
                  }
                  epg(day: ${'$'}startDate) {
                    __typename
                    current
                    day
                    ...BroadcastEvent
                  }
                }
              }
            }
            fragment BroadcastEvent on MangoEPGEntry {
              __typename
              ...BroadcastEventMetaData
              extraData: broadcastEvent {
                __typename
                items(distributionChannel: ${'$'}distributionChannel) {
                  __typename
                  ...Element
                }
              }
            }
            fragment BroadcastEventMetaData on MangoEPGEntry {
              __typename
              broadcastSeries {
                __typename
                audiothekURLS {
                  __typename
                  nodes {
                    __typename
                    url
                    label
                  }
                }
              }
              broadcastEvent {
                __typename
                id
                start
                end
                isReliveEnabled
                excludedTimeRanges {
                  __typename
                  start
                  end
                }
                publicationOf {
                  __typename
                  kicker
                  title
                  description
                  image {
                    __typename
                    url
                    crops {
                      __typename
                      url
                    }
                  }
                  ... on MangoProgramme {
                    canonicalUrl
                  }
                }
                trackingInfos {
                  __typename
                  pageVars
                  mediaVars
                }
              }
            }
            fragment Element on AudioElement {
              __typename
              guid
              start
              duration
              title
              class
              ... on NewsElement {
                author
              }
              ... on MusicElement {
                performer
                composer
              }
            }
        """.trimIndent())
    }
}
