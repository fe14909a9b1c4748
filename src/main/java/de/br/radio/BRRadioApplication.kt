/*
 * Starts the radio app by building the data, radio audio and tracking dependency components and
 * publishing them to shared holders. It then configures playback, the alarm clock, Piano
 * analytics, Firebase remote config and Crashlytics, network monitoring and a repeating widget
 * refresh. Each get…Component method builds its component on the first call and caches it in a
 * lateinit field, so every later caller, MobileComponent included, receives that same instance.
 * onCreate depends on this and on its own order: the lateinit fields are filled from
 * mobileComponent first, and later steps read them, so moving a step above its field's assignment
 * throws UninitializedPropertyAccessException.
 */
package de.br.radio

import app.analytics.AnalyticsTracker
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import android.os.Process
import androidx.lifecycle.distinctUntilChanged
import androidx.preference.PreferenceManager
import app.di.ApiClientProvider
import app.di.AdapterFactory
import app.di.AutoRefreshFactory
import app.di.Components
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import de.br.radio.migration.MigrationBannerProvider
import de.br.radio.migration.MigrationBannerRemoteConfig
import app.di.DataComponent
import app.di.ModuleFactory
import app.di.ServiceFactory
import app.di.ProviderFactory
import app.di.TrackingComponent
import app.repository.RepositoryAdapter
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import de.br.radio.audio.alarmclock.AlarmClockManager
import de.br.radio.audio.di.RadioAudioComponent
import de.br.radio.audio.di.RadioAudioComponentProvider
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.interactor.InteractorFactory
import de.br.radio.tracking.domain.entity.TrackingConfig
import de.br.radio.ui.station.children.highlight.DataComponentProvider
import de.br.radio.widget.WidgetUpdateReceiver
import app.tracking.TrackingRepository
import io.piano.android.analytics.Configuration
import io.piano.android.analytics.PianoAnalytics
import startup.ActivityLifecycleObserver
import mobile.MobileComponent
import app.analytics.piano.PianoMediaTracker

open class BRRadioApplication : Application(), RadioAudioComponentProvider, HasAndroidInjector {

    private lateinit var dataComponent: DataComponent

    private lateinit var radioAudioComponent: RadioAudioComponent

    private lateinit var trackingComponent: TrackingComponent

    /**
     * onCreate builds this only when it is not yet initialized, so an instance assigned before
     * onCreate runs is kept.
     */
    lateinit var mobileComponent: MobileComponent

    /**
     * Set in onCreate from mobileComponent; calling androidInjector() before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * This field and the four below it are assigned once in the mobileComponent block of onCreate,
     * and most of them are read later in the same method.
     */
    lateinit var analyticsTracker: AnalyticsTracker

    lateinit var playerManager: PlayerManager

    lateinit var alarmClock: AlarmClockManager

    lateinit var firebaseAppInstanceIdProvider: TrackingRepository

    lateinit var trackingConfigProvider: RepositoryAdapter

    /**
     * Built on the first call. The tracker provider is a lambda, so the tracking component is only
     * created once the alarm clock provider is first asked for an instance. DoubleCheck memoizes
     * that provider, so all callers share one AlarmClockManager.
     */
    override fun getRadioAudioComponent(): RadioAudioComponent {
        if (!::radioAudioComponent.isInitialized) {
            val component = RadioAudioComponent()
            val trackerProvider = javax.inject.Provider { getTrackingComponent().tracker() }
            @Suppress("UNCHECKED_CAST")
            component.alarmClockProvider = DoubleCheck.provider(ProviderFactory(null, trackerProvider, 6)) as javax.inject.Provider<AlarmClockManager>
            radioAudioComponent = component
        }
        return radioAudioComponent
    }

    final override fun androidInjector(): DispatchingAndroidInjector<Any> {
        return androidInjector
    }

    @Suppress("UNCHECKED_CAST")
    fun getTrackingComponent(): TrackingComponent {
        if (!::trackingComponent.isInitialized) {
            val module: Any? = null
            val component = TrackingComponent()
            val applicationProvider = InstanceFactory.create<Application>(this)
            val contextFactory = ProviderFactory(module, applicationProvider, 3)
            val contextProvider = ProviderFactory(module, contextFactory, 5)
            component.trackingRepository = DoubleCheck.provider(ProviderFactory(module, DoubleCheck.provider(contextProvider), 4)) as javax.inject.Provider<TrackingRepository>
            trackingComponent = component
        }
        return trackingComponent
    }

    /**
     * Built on the first call and cached. Providers wrapped in DoubleCheck.provider return one
     * instance to all callers, while contextFactory, which also becomes component.contextProvider,
     * is not wrapped.
     */
    @Suppress("UNCHECKED_CAST")
    fun getDataComponent(): DataComponent {
        if (!::dataComponent.isInitialized) {
            // wires the providers of the data component in dependency order
            val module: Any? = null
            val component = DataComponent()
            component.module = module
            component.application = this
            val applicationProvider = InstanceFactory.create<Application>(this)
            val contextFactory = ProviderFactory(module, applicationProvider, 0)
            component.contextProvider = contextFactory as javax.inject.Provider<Context>
            // baseProvider is shared by apiConfigProvider, wrappedFactory and pairFactory, so all
            // of them see the same AppApiConfig instance.
            val baseProvider = DoubleCheck.provider(ModuleFactory(module, contextFactory, 0))
            component.apiConfigProvider = baseProvider as javax.inject.Provider<de.br.radio.data.api.AppApiConfig>
            val wrappedFactory = AdapterFactory(module, baseProvider, 1)
            val pairFactory = ServiceFactory(module, wrappedFactory, baseProvider, 1)
            val combinedFactory = ApiClientProvider(pairFactory, contextFactory)
            val secondaryProvider = DoubleCheck.provider(ModuleFactory(module, contextFactory, 2))
            component.streamBackendPreferencesProvider = secondaryProvider as javax.inject.Provider<de.br.radio.data.prefs.StreamBackendPreferences>
            // dependencyProvider takes the stream backend preferences from secondaryProvider, the
            // same instance exposed as streamBackendPreferencesProvider.
            val dependencyProvider = DoubleCheck.provider(
                    AutoRefreshFactory(module, secondaryProvider, contextFactory, 1))
            val sourceProvider = DoubleCheck.provider(
                    ServiceFactory(module, combinedFactory, dependencyProvider, 0))
            // sourceProvider is one memoized GatewayApi, reused by the station refresh manager and
            // by interactorFactory, so all three paths talk through the same gateway.
            component.gatewayProvider = sourceProvider as javax.inject.Provider<de.br.radio.data.api.gateway.GatewayApi>
            component.stationRefreshManagerProvider = DoubleCheck.provider(
                    AutoRefreshFactory(module, sourceProvider, contextFactory, 0)) as javax.inject.Provider<de.br.radio.data.autorefresh.StationRefreshManager>
            val helperProvider = DoubleCheck.provider(ModuleFactory(module, contextFactory, 1))
            val interactorFactory = InteractorFactory(sourceProvider, 0)
            val interactorProvider = DoubleCheck.provider(ProviderFactory(module, interactorFactory, 1))
            val combinedProvider = DoubleCheck.provider(
                    ServiceFactory(module, helperProvider, interactorProvider))
            // The repository adapter ends the chain: gateway, then the interactor provider
            // together with helperProvider, then combinedProvider, then the adapter. onCreate
            // reads trackingConfig from it.
            component.repositoryAdapterProvider = DoubleCheck.provider(AdapterFactory(module, combinedProvider, 0)) as javax.inject.Provider<RepositoryAdapter>
            dataComponent = component
        }
        return dataComponent
    }

    /**
     * Final, so subclasses cannot change the startup order below.
     */
    final override fun onCreate() {
        super.onCreate()

        // runningAppProcesses can be null. Otherwise the loop finds this process's own entry by
        // pid and stops at the first match, so Firebase is initialized at most once here.
        val myPid = Process.myPid()
        val runningAppProcesses = (applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .runningAppProcesses
        // Firebase is initialized explicitly only in the phoenix process
        if (runningAppProcesses != null) {
            for (processInfo in runningAppProcesses) {
                if (processInfo.pid == myPid && processInfo.processName.endsWith(":phoenix")) {
                    FirebaseApp.initializeApp(
                            applicationContext
                    )
                    break
                }
            }
        }

        // The getters return cached instances, so Components.dataComponent and
        // DataComponentProvider.dataComponent hold the same object, and MobileComponent receives it too.
        Components.dataComponent = getDataComponent()

        Components.radioAudioComponent = getRadioAudioComponent()

        Components.trackingComponent = getTrackingComponent()

        // Receives the cached components, so its dataComponent, radioAudioComponent and
        // trackingComponent are the same objects as those in Components.
        if (!::mobileComponent.isInitialized) {
            mobileComponent = MobileComponent(
                    os = null,
                    dataComponent = getDataComponent(),
                    radioAudioComponent = getRadioAudioComponent(),
                    trackingComponent = getTrackingComponent()
            )
        }

        mobileComponent.let { mobileComponent ->
            androidInjector = mobileComponent.androidInjector
            val tracker = mobileComponent.trackingComponent.tracker()
            // checkNotNullFromComponent throws if the component returned null, so startup fails
            // here rather than at a later use.
            Preconditions.checkNotNullFromComponent(tracker)
            analyticsTracker = tracker
            playerManager = mobileComponent.playerManagerProvider.get()
            val alarmClockManager = mobileComponent.radioAudioComponent.alarmClockProvider.get()
            Preconditions.checkNotNullFromComponent(alarmClockManager)
            alarmClock = alarmClockManager
            val instanceIdProvider = mobileComponent.trackingComponent.trackingRepository.get()
            Preconditions.checkNotNullFromComponent(instanceIdProvider)
            firebaseAppInstanceIdProvider = instanceIdProvider
            val repositoryAdapter = mobileComponent.dataComponent.repositoryAdapterProvider.get()
            Preconditions.checkNotNullFromComponent(repositoryAdapter)
            trackingConfigProvider = repositoryAdapter
            DataComponentProvider.coachmarkManager = mobileComponent.coachmarkProvider.get()
            DataComponentProvider.analyticsTracker = getTrackingComponent().tracker()
            registerActivityLifecycleCallbacks(ActivityLifecycleObserver(0))

            run {
                PlayerManager.trackingListener = analyticsTracker
                // speedRestored is the negation of the tempo-changed flag. A missing preference
                // reads false, so speedRestored becomes true; after the user changed the tempo the
                // flag is true and speedRestored becomes false.
                val speedRestorePref = !PreferenceManager.getDefaultSharedPreferences(applicationContext).getBoolean(getString(R.string.sharedPref_tempo_changed), false)
                PlayerManager.speedRestored = speedRestorePref
            }

            run {
                // A missing preference leaves live mode off.
                val liveModePref = PreferenceManager.getDefaultSharedPreferences(applicationContext).getBoolean(getString(R.string.sharedPref_live_mode_enabled), false)
                PlayerManager.liveModeActive = liveModePref
            }

            // Relies on alarmClock, which was assigned above from the radio audio component.
            alarmClock.receiverClass = MainActivity::class.java

            // A stored config without collection domain or site falls back to the shipped one.
            val trackingConfig = trackingConfigProvider.trackingConfig
                    .takeIf { it.collectionDomain.isNotEmpty() && it.site > 0 } ?: TrackingConfig.DEFAULT
            // analyticsTracker must be a PianoMediaTracker, since any other tracker makes this
            // cast throw ClassCastException during startup.
            val pianoTracker = analyticsTracker as PianoMediaTracker

            // Piano Analytics configuration and one-time SDK initialization (collect path "event",
            // UUID visitor id, offline storage when required)
            val configuration = Configuration.Builder(
                    collectDomain = trackingConfig.collectionDomain,
                    site = trackingConfig.site,
                    crashDetection = trackingConfig.enableCrashDetection,
            ).build()
            // init returns the Piano tracker. It must be stored before sendStaticProperties runs
            // here and before the observer below sends again.
            pianoTracker.tracker = PianoAnalytics.init(applicationContext, configuration)
            pianoTracker.sendStaticProperties()

            // Static properties were sent above without a user id. Each non-null instance id sets
            // the user id and sends them again. A null id leaves it unchanged.
            firebaseAppInstanceIdProvider.instanceId.appInstanceId.distinctUntilChanged()
                    .observeForever { instanceId: String? ->
                        if (instanceId != null) {
                            // distinctUntilChanged suppresses repeats, so the same id emitted
                            // twice sends only once. observeForever is not removed here and keeps
                            // the observer for the life of the process.
                            val instanceTracker = analyticsTracker as PianoMediaTracker
                            instanceTracker.legacyUserId = instanceId
                            instanceTracker.sendStaticProperties()
                        }
                    }

            // The in-app defaults of remote config, among them the GraphQL endpoint; the API address that
            // Help shows is that endpoint too.
            Firebase.remoteConfig.setDefaultsAsync(mapOf(
                    "api_base_url" to getString(R.string.graphql_endpoint_default),
                    ApiClientProvider.ENDPOINT_KEY to getString(R.string.graphql_endpoint_default),
                    MigrationBannerRemoteConfig.KEY to getString(R.string.migration_banner_default)))
            // The migration banner's config is fetched and kept where the overview reads it.
            MigrationBannerProvider(this).updateRemoteConfig()

            // Collection is switched on at every start, after the Piano setup.
            FirebaseCrashlytics.getInstance()
                    .setCrashlyticsCollectionEnabled(true)

            registerActivityLifecycleCallbacks(ActivityLifecycleObserver(1))
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkStateCallback = NetworkStateCallback()
            // registerDefaultNetworkCallback needs API 24 (N); below that, the callback is
            // registered with a NetworkRequest built with no extra criteria. Neither registration
            // is undone in this class.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.registerDefaultNetworkCallback(networkStateCallback)
            } else {
                connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), networkStateCallback)
            }

            val refreshIntent = Intent(applicationContext, WidgetUpdateReceiver::class.java)

            val appContext = applicationContext
            val alarmManager = (appContext.getSystemService(
                    Context.ALARM_SERVICE) as AlarmManager)
            // requestCode 0 with the same intent yields the same PendingIntent on every start.
            // setRepeating with an existing PendingIntent replaces the earlier alarm, so restarts
            // do not stack alarms. FLAG_IMMUTABLE is required on API 31 and above.
            val pendingIntent = PendingIntent.getBroadcast(
                    appContext, 0 /* requestCode */,
                    refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE /* flags */)
            // 1000 * 60 * 3 = 180000 ms, or three minutes; the product fits in Int before it is
            // widened to Long.
            val alarmRefreshFrequency: Long = 1000 * 60 * 3
            // RTC_WAKEUP fires even while the device sleeps, first now and then every three
            // minutes; since API 19, setRepeating delivery is inexact.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis(),  // trigger time - now
                    alarmRefreshFrequency,
                    pendingIntent)
        }
    }
}
