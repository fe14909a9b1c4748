package app.di

import android.content.Context
import androidx.preference.PreferenceManager
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.CustomTypeAdapter
import dagger.internal.Factory
import de.br.radio.R
import javax.inject.Provider
import okhttp3.OkHttpClient
import type.CustomType

/**
 * Builds the GraphQL client on the app's OkHttpClient (with its interceptors) and the adapters of
 * the custom scalars. The server URL is a setting: "graphql_endpoint_v4_min" in the default shared
 * preferences, which remote config writes, else the app's default endpoint resource.
 */
class ApiClientProvider(
    @JvmField val okHttpClientProvider: Provider<*>,
    @JvmField val contextProvider: Provider<*>,
) : Factory<ApolloClient> {

    override fun get(): ApolloClient {
        val context = contextProvider.get() as Context
        val serverUrl = PreferenceManager.getDefaultSharedPreferences(context).getString(ENDPOINT_KEY, null)
            ?.takeIf { it.isNotBlank() }
            ?: context.getString(R.string.graphql_endpoint_default)
        val builder = ApolloClient.builder()
            .serverUrl(serverUrl)
            .okHttpClient(okHttpClientProvider.get() as OkHttpClient)
        for (type in CustomType.values()) {
            @Suppress("UNCHECKED_CAST")
            val adapter = type.adapter as CustomTypeAdapter<Any>? ?: continue
            builder.addCustomTypeAdapter(type, adapter)
        }
        return builder.build()
    }

    companion object {
        /** Default-preferences key of the GraphQL endpoint. */
        const val ENDPOINT_KEY = "graphql_endpoint_v4_min"
    }
}
