/*
 * Defines the Apollo station query, which fetches node(id) with the Station and StationPreviousEpg
 * fragments. The id and distributionChannel variables come from the constructor, and previousHours
 * stays absent. Request bodies are built by OperationRequestBodyComposer. Responses are parsed by
 * SimpleOperationResponseParser, which uses responseFieldMapper to build StationNodeData. The
 * shorter overloads fill in ScalarTypeAdapters.DEFAULT, and in their short form they send no
 * persisted query and include the full document.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.Input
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

/**
 * Because distributionChannel defaults to Input.absent(), the variable is omitted from the request
 * rather than sent as null unless a caller supplies one.
 */
class StationQuery(
    val id: String,
    val distributionChannel: Input<Any?> = Input.absent()
) : com.apollographql.apollo.api.Query<StationNodeData, StationNodeData, Operation.Variables> {
    // Left absent, so the default declared in the query document applies.
    val previousHours: Input<Any?> = Input.absent()

    /**
     * This field is excluded from Java serialization. It is declared after previousHours, so any
     * property that QueryOperation reads from this during construction is already set.
     */
    @Transient
    private val variables: Operation.Variables = QueryOperation(this, 5)

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun wrapData(data: StationNodeData?): StationNodeData? = data

    /**
     * A new mapper is created on each call, using the same number 5 as variables and
     * OPERATION_NAME.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<StationNodeData> = QueryDataMapper(5)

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
     * This short form disables auto-persisted queries and always includes the query document.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    /**
     * It falls back to ScalarTypeAdapters.DEFAULT, so custom scalars such as the ID variable use
     * the default adapters.
     */
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * Every other parse overload ends here, so response handling changes belong in this method.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<StationNodeData> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * The bytes are copied into a fresh okio Buffer so that the ByteString form reuses the
     * streaming parser.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<StationNodeData> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<StationNodeData> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<StationNodeData> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Compares the three inputs in turn. The variables field is left out because it is derived
     * from this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StationQuery) {
            return false
        }
        if (this.id != other.id) {
            return false
        }
        if (this.distributionChannel != other.distributionChannel) {
            return false
        }
        if (this.previousHours != other.previousHours) {
            return false
        }

        return true
    }

    /**
     * Combines the same three fields as equals with multiplier 31, for example hashes 1, 2 and 3
     * give (1*31+2)*31+3 = 1026.
     */
    override fun hashCode(): Int =
        (id.hashCode() * 31 + distributionChannel.hashCode()) * 31 + previousHours.hashCode()

    override fun toString(): String =
        "StationQuery(id=${this.id}, distributionChannel=${this.distributionChannel}, previousHours=${this.previousHours})"

    companion object {
        /**
         * A fixed identifier returned by operationId() and passed to the composer along with the
         * query.
         */
        val OPERATION_ID = "662c1929689399b17c095225b2aceb10e2d8f570c944b6e6c5fc9ea5cd811ac8"

        /**
         * The document is minified once when the class loads. Each variable's dollar sign is
         * written as ${'$'} because a bare one would start a Kotlin string template. The document
         * gives previousHours a default of 5 and passes distributionChannel into each broadcast
         * event's items field.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify("""
query StationQuery(${'$'}id: ID!, ${'$'}distributionChannel: TDistributionChannel, ${'$'}previousHours: Int = 5) {
  node(id: ${'$'}id) {
    __typename
    ...Station
    ...StationPreviousEpg
  }
}
fragment Station on AudioBroadcastService {
  __typename
  id
  slug
  name
  brandingColor
  colors(product: BR_Radio)
  logo(variant: DARK) {
    __typename
    url
    orientation
  }
  logoSquareLightUrl: logoUrl(type: SQUARE)
  logoSquareDarkUrl: logoUrl(type: SQUARE, variant: DARK)
  livestreams: sophoraLivestreamDocuments {
    __typename
    ...Stream
  }
  ...StationCurrentMetaData
  trackingInfos {
    __typename
    pageVars
  }
  highlights {
    __typename
    title
    teasers {
      __typename
      topline
      title
      description
      image {
        __typename
        url
      }
      url
    }
  }
}
fragment StationPreviousEpg on MangoBroadcastService {
  __typename
  previousEpg: epg(previousHours: ${'$'}previousHours) {
    __typename
    ...BroadcastEvent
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
fragment Stream on SophoraDocumentSummary {
  __typename
  title
  distributionChannel
  url: streamingUrl
  reliveUrl
  trackingInfos {
    __typename
    pageVars
    mediaVars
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
}""".trimIndent())

        /**
         * This is the operation name returned by name(), built as QueryType(5).
         */
        val OPERATION_NAME: OperationName = QueryType(5)
    }
}
