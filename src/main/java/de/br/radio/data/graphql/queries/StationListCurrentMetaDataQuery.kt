/*
 * Describes the Apollo query that fetches current metadata for the audio broadcast services in the
 * selected distribution channels. On the request side, the constructor inputs pass through the
 * variables object, which exposes only defined inputs, and then into OperationRequestBodyComposer
 * together with the minified document. On the response side, SimpleOperationResponseParser uses
 * responseFieldMapper to build a StationListData2 from the audioBroadcastServices field. Equality,
 * hashing and variables all come from the same two inputs, so queries with equal inputs compare
 * equal and send the same variables.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Query for the current meta data of the audio broadcast services.
 */
class StationListCurrentMetaDataQuery(
    val selectedDistributionChannels: Input<Any>
) : Query<StationListData2, StationListData2, Operation.Variables> {
    /**
     * This value starts absent and is never reassigned, so valueMap never adds it and the server
     * applies the document's default of null to items(distributionChannel:).
     */
    val distributionChannel: Input<Any> = Input.absent()

    /**
     * Returns the companion's minified text, which is built once for the class rather than once
     * per query.
     */
    override fun queryDocument(): String = document

    /**
     * Delegates to Apollo's composer, which serializes the operation name and variables; the two
     * flags decide whether the document text and the persisted-query extension are included.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(
        this,
        autoPersistQueries,
        withQueryDocument,
        scalarTypeAdapters
    )

    /**
     * Fixes autoPersistQueries to false and withQueryDocument to true, so this form always sends
     * the full document text.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    /**
     * Uses ScalarTypeAdapters.DEFAULT, which has no custom scalar adapters registered.
     */
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * All the other parse overloads end here; the parser reads the response envelope and hands the
     * data object to responseFieldMapper.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<StationListData2> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a fresh okio Buffer so they can be read as a BufferedSource.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<StationListData2> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<StationListData2> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<StationListData2> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * The data type and the wrapped type are the same, so the data is returned unchanged.
     */
    override fun wrapData(data: StationListData2?): StationListData2? = data

    /**
     * Reads fields[0], the audioBroadcastServices object, and passes its nested reader to
     * StationListCurrentMetaDataDataMapper; a null object in the response leaves
     * audioBroadcastServices null.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<StationListData2> = ResponseFieldMapper { reader ->
        StationListData2(reader.readObject(StationListData2.fields[0]) { StationListCurrentMetaDataDataMapper(it) })
    }

    /**
     * Returns the fixed identifier from the companion, which Apollo uses to name this operation
     * without sending the document text.
     */
    override fun operationId(): String = operationId

    /**
     * Returns the same instance every time; valueMap reads the inputs again on each call.
     */
    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = operationName

    /**
     * Compares only the two inputs, the same ones that hashCode combines.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is StationListCurrentMetaDataQuery) return false

        if (this.selectedDistributionChannels != other.selectedDistributionChannels) return false
        if (this.distributionChannel != other.distributionChannel) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier combination of the two inputs, so queries that are equal also
     * hash equally.
     */
    override fun hashCode(): Int {
        var result = selectedDistributionChannels.hashCode()
        result = 31 * result + distributionChannel.hashCode()
        return result
    }

    override fun toString(): String =
        "StationListCurrentMetaDataQuery(selectedDistributionChannels=$selectedDistributionChannels, distributionChannel=$distributionChannel)"

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new map on every call. An absent input is left out entirely, while an input
        // that is defined with a null value is sent as an explicit null. For example,
        // Input.absent() for selectedDistributionChannels gives an empty map.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            if (this@StationListCurrentMetaDataQuery.selectedDistributionChannels.defined) {
                this["selectedDistributionChannels"] = this@StationListCurrentMetaDataQuery.selectedDistributionChannels.value
            }
            if (this@StationListCurrentMetaDataQuery.distributionChannel.defined) {
                this["distributionChannel"] = this@StationListCurrentMetaDataQuery.distributionChannel.value
            }
        }

        // Writes the same defined inputs into the request body.
        override fun marshaller(): InputFieldMarshaller = ResponseMarshaller(this@StationListCurrentMetaDataQuery, 17)
    }

    companion object {
        /**
         * Returned by name(); it matches the operation name declared in document.
         */
        val operationName: OperationName = object : OperationName {
            override fun name(): String = "StationListCurrentMetaDataQuery"
        }

        /**
         * The fragments follow the query so that the server receives every fragment the query
         * spreads: StationCurrentMetaData pulls in BroadcastEvent, which in turn pulls in
         * BroadcastEventMetaData and Element. $distributionChannel is used only in the items field
         * inside BroadcastEvent.
         */
        val document: String = QueryDocumentMinifier.minify(
            "query StationListCurrentMetaDataQuery(\$selectedDistributionChannels: [TDistributionChannel!], \$distributionChannel: TDistributionChannel = null) {\n" +
                    "  audioBroadcastServices(selectedDistributionChannels: \$selectedDistributionChannels) {\n" +
                    "    __typename\n" +
                    "    nodes {\n" +
                    "      __typename\n" +
                    "      ...StationCurrentMetaData\n" +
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
                    "}"
        )
        /**
         * Returned by operationId(); when autoPersistQueries is true, Apollo sends it as the hash
         * in the persisted-query extension.
         */
        const val operationId: String = "04ddf34249349e7df20438baa1bcd7c28d0ce0014f656cd36c8374c6680c6369"
    }
}
