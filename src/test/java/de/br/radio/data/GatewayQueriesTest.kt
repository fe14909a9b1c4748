/*
 * Runs each GraphQL query the app makes through the real gateway, built fresh per call with a
 * plain OkHttp client and the app's channel resolver, and compares the results with fixed fixture
 * values. Interactor-based tests go through run, which starts the query, waits for its coroutine
 * job and then drains the main looper before reading the LiveData. Tests of direct gateway calls
 * use runBlocking on execute instead. Expected broadcast titles come from popSchedule and the
 * current Berlin hour, so they follow the wall clock.
 */
package de.br.radio.data

import android.content.Context
import android.os.Looper
import androidx.preference.PreferenceManager
import app.di.ApiClientProvider
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.exception.ApolloException
import de.br.radio.data.api.Resource
import de.br.radio.data.api.Status
import de.br.radio.data.api.gateway.BRRadioGraphQlGateway
import de.br.radio.data.data.source.impl.RemoteTrackingConfigDataSourceImpl
import de.br.radio.data.graphql.queries.NodeData
import de.br.radio.data.graphql.queries.ProgramQueryData
import de.br.radio.data.graphql.queries.StationContactData
import de.br.radio.data.graphql.queries.StationCurrentMetaDataQuery
import de.br.radio.data.graphql.queries.StationListCurrentMetaDataQuery
import de.br.radio.data.graphql.queries.StationListData
import de.br.radio.data.graphql.queries.StationListData2
import de.br.radio.data.graphql.queries.StationNodeData
import de.br.radio.data.interactor.ChannelInteractor
import de.br.radio.data.interactor.EmptyInteractor
import de.br.radio.data.interactor.GraphQlInteractor
import de.br.radio.data.interactor.MetaDataInteractor
import de.br.radio.data.interactor.StationInteractor
import de.br.radio.data.interactor.StationInteractor2
import de.br.radio.data.prefs.StreamBackendPreferences
import de.br.radio.data.prefs.StreamUrlPreferences
import de.br.radio.data.util.DistributionChannelResolver
import de.br.radio.data.util.getCurrentBroadcastEventInfo
import de.br.radio.data.util.getEpgBroadcasts
import de.br.radio.data.util.getStation
import de.br.radio.data.util.getStations
import de.br.radio.data.util.getTitle
import de.br.radio.tracking.domain.entity.TrackingConfig
import java.net.InetAddress
import java.net.ServerSocket
import java.time.LocalTime
import java.time.ZoneId
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Each query goes through the app's gateway or interactor to the stand-in GraphQL server on
 * 127.0.0.1:4000 (.ci/run starts it); the values checked are those of its data.json.
 */
@RunWith(RobolectricTestRunner::class)
class GatewayQueriesTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val base = "http://127.0.0.1:4000/files"
    /**
     * Pairs each start hour in Berlin time with the Radio Pop broadcast title. Ordered by hour, it
     * serves both as the expected full-day program list and as the lookup for the title on air
     * now.
     */
    private val popSchedule = listOf(0 to "Pop in der Nacht", 5 to "Radio Pop am Morgen", 9 to "Pop am Vormittag",
        12 to "Das Mittagsmagazin", 14 to "Pop am Nachmittag", 18 to "Radio Pop am Abend", 20 to "Die Hits des Jahres")

    /**
     * Builds a new gateway and Apollo client on each call. The error test writes the endpoint
     * preference before calling this, so the client picks up that endpoint.
     */
    private fun gateway() = BRRadioGraphQlGateway(ApiClientProvider(Provider { OkHttpClient() }, Provider { context }).get(),
        DistributionChannelResolver(StreamUrlPreferences(context), StreamBackendPreferences(context)))

    /** Runs the interactor's query as the screens do and returns what its LiveData ends with. */
    private fun run(interactor: GraphQlInteractor): Resource<Operation.Data> {
        interactor.executeQuery()
        // The !! requires executeQuery to have set job before returning. The timeout makes a hung
        // request fail after 20 s instead of blocking the test.
        runBlocking { withTimeout(20_000) { interactor.job!!.join() } }
        // Idling the main looper runs any work queued on it, so a result handed over from the
        // query's coroutine reaches liveData before value is read. Without this, value could still
        // be null and the !! would throw.
        shadowOf(Looper.getMainLooper()).idle()
        return interactor.liveData.value!!
    }

    /**
     * Picks the last entry whose start hour is at most the current hour. For example, at 13:40 h
     * is 13, so the result is (12, "Das Mittagsmagazin"); at 03:00 it is "Pop in der Nacht".
     */
    private fun popTitleNow() = LocalTime.now(ZoneId.of("Europe/Berlin")).hour.let { h -> popSchedule.last { it.first <= h }.second }

    @Test
    fun stationListQueryGivesTheThreeStations() {
        val data = run(StationInteractor2(gateway())).data as StationListData
        assertEquals(listOf("Radio Pop", "Radio Klassik", "Radio Info"), data.getStations()!!.map { it.name })
    }

    @Test
    fun stationQueryGivesTheStationAndItsCurrentBroadcast() {
        // The station id is set through apply before run executes the query.
        val station = getStation(run(MetaDataInteractor(gateway()).apply { stationId = "b1" }).data as StationNodeData)!!
        assertEquals("Radio Pop" to "#E53935", station.name to station.brandingColor)
        assertEquals(popTitleNow(), getTitle(getCurrentBroadcastEventInfo(station)))
    }

    @Test
    fun programQueryGivesTodaysSchedule() {
        val data = run(StationInteractor(gateway()).apply { stationId = "b1" }).data as NodeData
        // The schedule must list all seven titles in popSchedule order.
        assertEquals(popSchedule.map { it.second }, getEpgBroadcasts(data).map { getTitle(it) })
    }

    @Test
    fun stationContactQueryGivesContactsAndSocialAccounts() {
        val data = run(ChannelInteractor(gateway()).apply { stationId = "b1" }).data as ProgramQueryData
        val contact = data.node!!.fragments.stationContact!!
        assertEquals("+49 000 0000101" to "studio@pop.radio.example", contact.contacts!!.hotline to contact.contacts!!.email)
        assertEquals("Radio Pop auf Instagram", contact.socialMediaAccounts!!.first()!!.label)
    }

    @Test
    fun stationCurrentMetaDataQueryGivesWebcamsAndCurrentBroadcast() = runBlocking {
        val data = gateway().execute(StationCurrentMetaDataQuery("b1", Input.absent())) as StationContactData
        val meta = data.node!!.fragments.stationCurrentMetaData!!
        assertEquals(listOf("$base/pop-webcam-1.png", "$base/pop-webcam-2.png"), meta.webcamUrls)
        assertEquals(popTitleNow(), getTitle(meta.asMangoBroadcastService?.currentEpg?.first()?.fragments?.broadcastEventInfo))
    }

    @Test
    fun stationListCurrentMetaDataQueryGivesEveryStation() = runBlocking {
        val gateway = gateway()
        // Passes every channel known to the gateway's channel mapper as the optional filter. The
        // ids must come back in exactly this order.
        val data = gateway.execute(StationListCurrentMetaDataQuery(Input.optional(gateway.channelMapper.getAllChannels()))) as StationListData2
        assertEquals(listOf("b1", "klassik", "br24"),
            data.audioBroadcastServices!!.nodes!!.map { it.fragments.stationCurrentMetaData.id })
    }

    @Test
    fun trackingConfigQueryGivesTheConfigThroughTheRemoteSource() {
        val interactor = EmptyInteractor(gateway())
        var config: TrackingConfig? = null
        // The observer is registered before run, so a config that the remote source derives from
        // the interactor's result is captured. If nothing is delivered, config stays null and the
        // assertion fails.
        RemoteTrackingConfigDataSourceImpl(interactor).trackingConfig.observeForever { config = it }
        run(interactor)
        assertEquals(TrackingConfig(100001, "pa.tracking.example", false), config)
    }

    @Test
    fun withNoServerTheErrorReachesTheInteractorsLiveData() {
        // Binding to port 0 takes a free port, and use closes the socket at once, so nothing
        // should be listening there when the query connects.
        val closedPort = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(ApiClientProvider.ENDPOINT_KEY, "http://127.0.0.1:$closedPort/graphql").commit()
        val result = run(MetaDataInteractor(gateway()).apply { stationId = "b1" })
        // The failure must arrive as an ERROR resource in the LiveData, not as a thrown exception.
        // The assertion message shows the actual exception if the type check fails.
        assertEquals(Status.ERROR, result.status)
        assertTrue(result.exception.toString(), result.exception is ApolloException)
    }
}
