/*
 * Describes the station list GraphQL query to the Apollo runtime: a constant operation id, the
 * minified query document, the variables, request-body composition and response parsing into
 * StationListData. The composeRequestBody overloads with fewer arguments fill in defaults and all
 * end in OperationRequestBodyComposer.compose with this query. The parse overloads copy a
 * ByteString into an okio Buffer and pass every source on to SimpleOperationResponseParser. The
 * companion object holds the state that all instances share: the document and the operation name.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Both variables default to Input.absent(). The document declares selectedDistributionChannels
 * as an optional list and distributionChannel with a null default, so a query built with no
 * arguments is still valid.
 */
data class StationListQuery(
    val selectedDistributionChannels: Input<Any?> = Input.absent(),
    val distributionChannel: Input<Any?> = Input.absent()
) : Query<StationListData, StationListData, Operation.Variables> {

    @Transient
    private val variables: Operation.Variables = QueryOperation(this, 4)

    /**
     * Constant id returned unchanged on every call; editing QUERY_DOCUMENT does not change it.
     */
    override fun operationId(): String = "7b2ae3f1e11cfef29be5be01c5916adc0ca1bc23cf18571983e27b3dadc722dc"

    /**
     * Returns the companion's shared string, so no document text is built per call.
     */
    override fun queryDocument(): String = Companion.QUERY_DOCUMENT

    /**
     * Returns the object created at construction, not a new one.
     */
    override fun variables(): Operation.Variables = variables

    /**
     * autoPersistQueries, withQueryDocument and scalarTypeAdapters are passed through unchanged; the
     * body is composed from this query instance.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * The one-argument form fixes autoPersistQueries to false and withQueryDocument to true, then
     * calls the same composer as the three-argument overload.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    /**
     * Adds ScalarTypeAdapters.DEFAULT, so the full path is composeRequestBody() to
     * composeRequestBody(DEFAULT) to compose(this, false, true, DEFAULT).
     */
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * Every parse overload ends here: the source, this query and the adapters go to
     * SimpleOperationResponseParser, which produces the Response<StationListData>.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<StationListData> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Writes the bytes into a fresh okio Buffer, which is itself a BufferedSource, and then reuses
     * the source overload.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<StationListData> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Defaults the scalar adapters to ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource): Response<StationListData> = parse(source, ScalarTypeAdapters.DEFAULT)

    /**
     * With the default adapters filled in, the path runs from ByteString to Buffer to the
     * BufferedSource overload and then to the parser.
     */
    override fun parse(byteString: ByteString): Response<StationListData> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Returns the single OPERATION_NAME created in the companion, so every instance reports the
     * same QueryType object.
     */
    override fun name(): QueryType = Companion.OPERATION_NAME

    /**
     * A new QueryDataMapper is created on every call rather than cached.
     */
    override fun responseFieldMapper(): QueryDataMapper<StationListData> = QueryDataMapper(4)

    /**
     * Data and wrapped data are the same type, so wrapping is the identity: null stays null and a
     * value comes back unchanged.
     */
    override fun wrapData(data: StationListData?): StationListData? = data

    /**
     * Notes on the aliases in the document: logoSquareLightUrl and logoSquareDarkUrl both read
     * logoUrl with different arguments, which GraphQL allows only under distinct aliases, while
     * livestreams and url rename their source fields. In BroadcastEvent, extraData is a second,
     * aliased read of broadcastEvent that selects only the filtered items. BroadcastEventMetaData
     * reads broadcastEvent unaliased, so the response carries both keys. Each selection set also
     * asks for __typename.
     */
    companion object {
        /**
         * Created once when the companion is initialised and shared by every query instance
         * through name().
         */
        val OPERATION_NAME: QueryType = QueryType(4)
        /**
         * The document holds the query and every fragment it spreads, directly or indirectly:
         * Station, StationCurrentMetaData, Stream, BroadcastEvent, BroadcastEventMetaData and
         * Element. GraphQL rejects a document that spreads an undefined fragment or defines an
         * unused one, so adding or removing a spread means editing the fragment list too.
         * selectedDistributionChannels filters the top-level audioBroadcastServices.
         * distributionChannel is used only deep inside BroadcastEvent to filter broadcastEvent
         * items. currentEpg is requested only on MangoBroadcastService, so other service types
         * arrive without EPG data. The text is run through QueryDocumentMinifier.minify once,
         * when the companion is initialised.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query StationListQuery(\$selectedDistributionChannels: [TDistributionChannel!], \$distributionChannel: TDistributionChannel = null) {\n" +
                "  audioBroadcastServices(selectedDistributionChannels: \$selectedDistributionChannels) {\n" +
                "    __typename\n" +
                "    nodes {\n" +
                "      __typename\n" +
                "      id\n" +
                "      ...Station\n" +
                "    }\n" +
                "  }\n" +
                "}\n" +
                "fragment Station on AudioBroadcastService {\n" +
                "  __typename\n" +
                "  id\n" +
                "  slug\n" +
                "  name\n" +
                "  brandingColor\n" +
                "  colors(product: BR_Radio)\n" +
                "  logo(variant: DARK) {\n" +
                "    __typename\n" +
                "    url\n" +
                "    orientation\n" +
                "  }\n" +
                "  logoSquareLightUrl: logoUrl(type: SQUARE)\n" +
                "  logoSquareDarkUrl: logoUrl(type: SQUARE, variant: DARK)\n" +
                "  livestreams: sophoraLivestreamDocuments {\n" +
                "    __typename\n" +
                "    ...Stream\n" +
                "  }\n" +
                "  ...StationCurrentMetaData\n" +
                "  trackingInfos {\n" +
                "    __typename\n" +
                "    pageVars\n" +
                "  }\n" +
                "  highlights {\n" +
                "    __typename\n" +
                "    title\n" +
                "    teasers {\n" +
                "      __typename\n" +
                "      topline\n" +
                "      title\n" +
                "      description\n" +
                "      image {\n" +
                "        __typename\n" +
                "        url\n" +
                "      }\n" +
                "      url\n" +
                "    }\n" +
                "  }\n" +
                "}\n" +
                "fragment StationCurrentMetaData on AudioBroadcastService {\n" +
                "  __typename\n" +
                "  id\n" +
                "  lastNewsDate\n" +
                "  lastWeatherDate\n" +
                "  lastTrafficDate\n" +
                "  webcamUrls\n" +
                "  fallbackTeaserImage {\n" +
                "    __typename\n" +
                "    url\n" +
                "  }\n" +
                "  ... on MangoBroadcastService {\n" +
                "    currentEpg: epg(slots: [CURRENT]) {\n" +
                "      __typename\n" +
                "      ...BroadcastEvent\n" +
                "    }\n" +
                "  }\n" +
                "}\n" +
                "fragment Stream on SophoraDocumentSummary {\n" +
                "  __typename\n" +
                "  title\n" +
                "  distributionChannel\n" +
                "  url: streamingUrl\n" +
                "  reliveUrl\n" +
                "  trackingInfos {\n" +
                "    __typename\n" +
                "    pageVars\n" +
                "    mediaVars\n" +
                "  }\n" +
                "}\n" +
                "fragment BroadcastEvent on MangoEPGEntry {\n" +
                "  __typename\n" +
                "  ...BroadcastEventMetaData\n" +
                "  extraData: broadcastEvent {\n" +
                "    __typename\n" +
                "    items(distributionChannel: \$distributionChannel) {\n" +
                "      __typename\n" +
                "      ...Element\n" +
                "    }\n" +
                "  }\n" +
                "}\n" +
                "fragment BroadcastEventMetaData on MangoEPGEntry {\n" +
                "  __typename\n" +
                "  broadcastSeries {\n" +
                "    __typename\n" +
                "    audiothekURLS {\n" +
                "      __typename\n" +
                "      nodes {\n" +
                "        __typename\n" +
                "        url\n" +
                "        label\n" +
                "      }\n" +
                "    }\n" +
                "  }\n" +
                "  broadcastEvent {\n" +
                "    __typename\n" +
                "    id\n" +
                "    start\n" +
                "    end\n" +
                "    isReliveEnabled\n" +
                "    excludedTimeRanges {\n" +
                "      __typename\n" +
                "      start\n" +
                "      end\n" +
                "    }\n" +
                "    publicationOf {\n" +
                "      __typename\n" +
                "      kicker\n" +
                "      title\n" +
                "      description\n" +
                "      image {\n" +
                "        __typename\n" +
                "        url\n" +
                "        crops {\n" +
                "          __typename\n" +
                "          url\n" +
                "        }\n" +
                "      }\n" +
                "      ... on MangoProgramme {\n" +
                "        canonicalUrl\n" +
                "      }\n" +
                "    }\n" +
                "    trackingInfos {\n" +
                "      __typename\n" +
                "      pageVars\n" +
                "      mediaVars\n" +
                "    }\n" +
                "  }\n" +
                "}\n" +
                "fragment Element on AudioElement {\n" +
                "  __typename\n" +
                "  guid\n" +
                "  start\n" +
                "  duration\n" +
                "  title\n" +
                "  class\n" +
                "  ... on NewsElement {\n" +
                "    author\n" +
                "  }\n" +
                "  ... on MusicElement {\n" +
                "    performer\n" +
                "    composer\n" +
                "  }\n" +
                "}")
    }
}
