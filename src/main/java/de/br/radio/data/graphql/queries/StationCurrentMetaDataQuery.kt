/*
 * Defines the Apollo query that fetches the live metadata of one broadcast service by id. This
 * covers the last news, weather and traffic dates, webcam URLs and a fallback teaser image. For
 * MangoBroadcastService nodes it adds the full current programme entry with its audio items.
 * Callers supply id and distributionChannel, and sending and parsing run as in ProgramQuery, with
 * the number 2 linking name, variables holder and data mapper. Replies are parsed into
 * StationContactData.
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

data class StationCurrentMetaDataQuery(
    val id: String,
    val distributionChannel: Input<Any?>
) : Query<StationContactData, StationContactData,
        Operation.Variables> {

    // Shared variables holder; the index selects this query's variables
    @Transient
    val variables: QueryOperation = QueryOperation(this, 2)

    override fun name(): QueryType {
        return OPERATION_NAME
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun variables(): Operation.Variables = variables

    /**
     * Returns the parsed data as is, since the raw and wrapped types are the same.
     */
    override fun wrapData(data: StationContactData?): StationContactData? {
        return data
    }

    override fun operationId(): String {
        return OPERATION_ID
    }

    /**
     * With autoPersistQueries true, Apollo sends OPERATION_ID as the persisted-query identifier;
     * withQueryDocument false drops the document text from the body.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    /**
     * Always includes the document and never persisted-query data.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<StationContactData> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into an okio Buffer and parses through the BufferedSource overload.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<StationContactData> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Uses ScalarTypeAdapters.DEFAULT, so custom scalars go through the default adapters.
     */
    override fun parse(source: BufferedSource): Response<StationContactData> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<StationContactData> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun responseFieldMapper(): ResponseFieldMapper<StationContactData> {
        // Index 2 matches QueryType(2) and QueryOperation(this, 2); these must stay equal for this
        // query.
        return QueryDataMapper(2)
    }

    companion object {
        val OPERATION_NAME: QueryType = QueryType(2)
        /**
         * Fixed string, not recomputed when QUERY_DOCUMENT changes.
         */
        const val OPERATION_ID: String =
            "b03051d9cd22073dd14e5423063c883f5d8e819f7dc24407792242f8dd8eb473"
        /**
         * distributionChannel is used only inside the BroadcastEvent fragment, where
         * items(distributionChannel:) selects the audio elements, and the server sees it as null
         * or omitted depending on the Input. Those elements come back under extraData, apart from
         * broadcastEvent in BroadcastEventMetaData, so a reader must check both keys. The three
         * fragments repeat those in ProgramQuery's document and must be edited in both to stay
         * alike. GraphQL rejects any fragment left without a spread.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
            query StationCurrentMetaDataQuery(${'$'}id: ID!, ${'$'}distributionChannel: TDistributionChannel) {
              node(id: ${'$'}id) {
                __typename
                ...StationCurrentMetaData
              }
            }
            fragment StationCurrentMetaData on AudioBroadcastService {
              __typename
              id
              lastNewsDate
              lastWeatherDate
              lastTrafficDate
              webcamUrls
              fallbackTeaserImage {
                __typename
                url
              }
              ... on MangoBroadcastService {
                currentEpg: epg(slots: [CURRENT]) {
                  __typename
                  ...BroadcastEvent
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
