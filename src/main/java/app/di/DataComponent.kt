package app.di

import android.content.Context
import dagger.internal.c_2
import de.br.radio.BRRadioApplication
import de.br.radio.data.api.AppApiConfig
import de.br.radio.data.api.gateway.GatewayApi

/**
 * Holds its providers as untyped fields. The getters cast them, so they throw if the field is
 * still null or holds another type.
 */
class DataComponent {
    @JvmField
    var module: Any? = null

    @JvmField
    var application: Any? = null

    @JvmField
    var contextProvider: Any? = null

    @JvmField
    var apiConfigProvider: Any? = null

    @JvmField
    var interceptorProvider: Any? = null

    @JvmField
    var gatewayProvider: Any? = null

    @JvmField
    var httpClientProvider: Any? = null

    @JvmField
    var repositoryProvider: Any? = null

    @JvmField
    var trackingProvider: Any? = null

    @JvmField
    var alarmClockProvider: Any? = null

    fun getApiConfig(): AppApiConfig = (apiConfigProvider as c_2<*>).get() as AppApiConfig

    fun getGateway(): GatewayApi = (gatewayProvider as c_2<*>).get() as GatewayApi

    /**
     * application must be a BRRadioApplication; its application context is returned, not the
     * application itself.
     */
    fun getAppContext(): Context {
        val app: Context = application as BRRadioApplication
        return app.applicationContext
    }
}
