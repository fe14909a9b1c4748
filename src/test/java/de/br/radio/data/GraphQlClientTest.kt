package de.br.radio.data

import android.content.Context
import app.di.ApiClientProvider
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import de.br.radio.data.graphql.queries.TrackingConfigData
import de.br.radio.data.graphql.queries.TrackingConfigQuery
import javax.inject.Provider
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Needs the stand-in GraphQL server on 127.0.0.1:4000 (.ci/run starts it). */
@RunWith(RobolectricTestRunner::class)
class GraphQlClientTest {

    @Test
    fun trackingConfigQueryComesBackParsedFromTheEndpointSetting() {
        val context: Context = RuntimeEnvironment.getApplication()
        val client = ApiClientProvider(Provider { OkHttpClient() }, Provider { context }).get()
        val latch = CountDownLatch(1)
        var result: Response<TrackingConfigData>? = null
        client.query(TrackingConfigQuery()).enqueue(object : ApolloCall.Callback<TrackingConfigData>() {
            override fun onResponse(response: Response<TrackingConfigData>) { result = response; latch.countDown() }
            override fun onFailure(e: ApolloException) { latch.countDown() }
        })
        assertTrue(latch.await(20, TimeUnit.SECONDS))
        val value = result!!.data!!.tackingConfig!!.value!!
        assertTrue(value, value.contains("\"site\":100001"))
        assertEquals(false, result!!.hasErrors())
    }
}
