package de.br.radio

import analytics.AnalyticsTracker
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
import androidx.lifecycle.L_2
import callback.TrackerCallback
import checks.ProvisionChecks
import com.bumptech.glide.h
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import components.CombinedFactory
import app.di.DataComponent
import components.DependentFactory
import components.ModuleFactory
import components.PairFactory
import app.di.ProviderFactory
import components.WrappedFactory
import config.RepositoryAdapter
import de.br.radio.audio.alarmclock.AlarmClockManager
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.interactor.InteractorFactory
import de.br.radio.ui.station.children.highlight.DataComponentProvider
import de.br.radio.widget.WidgetUpdateReceiver
import injection.AndroidInjectorHolder
import injection.Injector
import instanceid.TrackingRepository
import io.piano.android.analytics.model.OfflineStorageMode
import io.piano.android.analytics.model.VisitorIDType
import io.piano.android.analytics.model.VisitorStorageMode
import kotlin.reflect.v_2
import me.saket.inboxrecyclerview.page.d_2
import startup.ActivityLifecycleObserver
import mobile.InstanceProvider
import mobile.MobileComponent
import modules.OkioComponent
import app.analytics.piano.PianoMediaTracker
import preferences.DefaultPrefs
import provider.RadioAudioComponentProvider
import reporting.CollectUrlConfig
import app.radio.support.TaggedWrapper

/**
 * Builds the dependency components lazily, then in onCreate wires tracking, player preferences,
 * Piano Analytics, connectivity callbacks and the repeating widget refresh alarm.
 */
open class BRRadioApplication : Application(), RadioAudioComponentProvider, AndroidInjectorHolder {

    private lateinit var dataComponent: DataComponent

    private lateinit var radioAudioComponent: d_2

    private lateinit var trackingComponent: TaggedWrapper

    lateinit var mobileComponent: MobileComponent

    private lateinit var androidInjector: h

    lateinit var analyticsTracker: AnalyticsTracker

    lateinit var playerManager: PlayerManager

    lateinit var alarmClock: AlarmClockManager

    lateinit var firebaseAppInstanceIdProvider: TrackingRepository

    lateinit var trackingConfigProvider: RepositoryAdapter

    /**
     * Built on the first call and cached in the lateinit field. Later calls, including the
     * MobileComponent constructor, get the same instance.
     */
    fun getRadioAudioComponent(): d_2 {
        if (!::radioAudioComponent.isInitialized) {
            val audioModule = okio.internal.e_2(11)
            val module = OkioComponent(23)
            val component = d_2()
            val moduleProvider = dagger.internal.a_2.a(InstanceProvider(module, 1))
            component.c = dagger.internal.a_2.a(ProviderFactory(audioModule, moduleProvider, 6))
            radioAudioComponent = component
        }
        return radioAudioComponent
    }

    final override fun getAndroidInjector(): Injector {
        return androidInjector
    }

    fun getTrackingComponent(): TaggedWrapper {
        if (!::trackingComponent.isInitialized) {
            val module = OkioComponent(23)
            val component = TaggedWrapper(15, false)
            component.moduleProvider = dagger.internal.a_2.a(InstanceProvider(module, 1))
            val applicationProvider = InstanceProvider(this, 2)
            val contextFactory = ProviderFactory(module, applicationProvider, 3)
            val contextProvider = dagger.internal.a_2.a(ProviderFactory(module, contextFactory, 5))
            component.trackingRepository = dagger.internal.a_2.a(ProviderFactory(module, contextProvider, 4))
            trackingComponent = component
        }
        return trackingComponent
    }

    /**
     * Each provider here is created before any factory that takes it. For example, sourceProvider
     * needs both combinedFactory and dependencyProvider, so it must stay below them.
     */
    fun getDataComponent(): DataComponent {
        if (!::dataComponent.isInitialized) {
            // wires the providers of the data component in dependency order
            val module = OkioComponent(5)
            val component = DataComponent()
            component.module = module
            component.application = this
            val applicationProvider = InstanceProvider(this, 2)
            val contextFactory = ProviderFactory(module, applicationProvider, 0)
            component.contextFactory = contextFactory
            val baseProvider = dagger.internal.a_2.a(ModuleFactory(module, contextFactory, 0))
            component.baseProvider = baseProvider
            val wrappedFactory = WrappedFactory(module, baseProvider, 1)
            val pairFactory = PairFactory(module, wrappedFactory, baseProvider, 1)
            component.combinedFactory = CombinedFactory(module, baseProvider, pairFactory, component.contextFactory)
            val secondaryProvider = dagger.internal.a_2.a(ModuleFactory(module, component.contextFactory, 2))
            component.secondaryProvider = secondaryProvider
            val dependencyProvider = dagger.internal.a_2.a(
                    DependentFactory(module, secondaryProvider, component.contextFactory, 1))
            val sourceProvider = dagger.internal.a_2.a(
                    PairFactory(module, component.combinedFactory, dependencyProvider, 0))
            component.sourceProvider = sourceProvider
            component.dependentProvider = dagger.internal.a_2.a(
                    DependentFactory(module, sourceProvider, component.contextFactory, 0))
            component.helperProvider = dagger.internal.a_2.a(ModuleFactory(module, component.contextFactory, 1))
            val interactorFactory = InteractorFactory(component.sourceProvider, 0)
            val interactorProvider = dagger.internal.a_2.a(ProviderFactory(module, interactorFactory, 1))
            val combinedProvider = dagger.internal.a_2.a(
                    PairFactory(module, component.helperProvider, interactorProvider))
            component.repositoryAdapterProvider = dagger.internal.a_2.a(WrappedFactory(module, combinedProvider, 0))
            dataComponent = component
        }
        return dataComponent
    }

    final override fun onCreate() {
        super.onCreate()

        val myPid = Process.myPid()
        val runningAppProcesses = (applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .runningAppProcesses
        // Firebase is initialized explicitly only in the phoenix process
        if (runningAppProcesses != null) {
            for (processInfo in runningAppProcesses) {
                // Only the entry for this pid counts. A name ending in ":phoenix" marks this app's
                // private process of that name. The loop stops at the first match.
                if (processInfo.pid == myPid && processInfo.processName.endsWith(":phoenix")) {
                    FirebaseApp.initializeApp(
                            applicationContext
                    )
                    break
                }
            }
        }

        // The getters return cached instances, so v_2.a and DataComponentProvider.dataComponent
        // hold the same object, and MobileComponent receives it too.
        v_2.a = getDataComponent()

        v_2.b = getRadioAudioComponent()

        v_2.c = getTrackingComponent()

        DataComponentProvider.dataComponent = getDataComponent()
        // The property is public, so a component set before onCreate is kept rather than replaced.
        if (!::mobileComponent.isInitialized) {
            mobileComponent = MobileComponent(
                    os = OkioComponent(10),
                    dataComponent = getDataComponent(),
                    radioAudioComponent = getRadioAudioComponent(),
                    trackingComponent = getTrackingComponent()
            )
        }

        mobileComponent.let { mobileComponent ->
            androidInjector = mobileComponent.androidInjector
            val tracker = mobileComponent.trackingComponent.dataComponent
            ProvisionChecks.checkProvided(tracker)
            analyticsTracker = tracker
            playerManager = mobileComponent.playerManagerProvider.get()
            val alarmClockManager = mobileComponent.alarmComponent.w()
            ProvisionChecks.checkProvided(alarmClockManager)
            alarmClock = alarmClockManager
            val instanceIdProvider = mobileComponent.trackingComponent.trackingRepository.get() as TrackingRepository
            ProvisionChecks.checkProvided(instanceIdProvider)
            firebaseAppInstanceIdProvider = instanceIdProvider
            val repositoryAdapter = mobileComponent.repositoryComponent.repositoryAdapterProvider.get() as RepositoryAdapter
            ProvisionChecks.checkProvided(repositoryAdapter)
            trackingConfigProvider = repositoryAdapter
            DataComponentProvider.coachmarkState = mobileComponent.coachmarkProvider.get()
            DataComponentProvider.analyticsTracker = getTrackingComponent().dataComponent
            registerActivityLifecycleCallbacks(ActivityLifecycleObserver(0))

            run {
                PlayerManager.trackingListener = analyticsTracker
                // Speed restore is on only when the tempo-changed preference is false or absent. A
                // fresh install therefore starts with it enabled.
                val speedRestorePref = !DefaultPrefs.getPrefs(applicationContext).getBoolean(getString(R.string.sharedPref_tempo_changed), false)
                PlayerManager.speedRestored = speedRestorePref
                PlayerManager.playerConfig2.isEnabled = speedRestorePref
                PlayerManager.playerConfigAuto.isEnabled = speedRestorePref
            }

            run {
                // Live mode stays off unless the preference was explicitly stored as true.
                val liveModePref = DefaultPrefs.getPrefs(applicationContext).getBoolean(getString(R.string.sharedPref_live_mode_enabled), false)
                PlayerManager.liveModeActive = liveModePref
                PlayerManager.playbackSessionHelper.liveModeEnabled = PlayerManager.liveModeActive
            }

            alarmClock.receiverClass = MainActivity::class.java

            val trackingConfig = trackingConfigProvider.trackingConfig
            val pianoTracker = analyticsTracker as PianoMediaTracker

            // Piano Analytics configuration and one-time SDK initialization
            val collectionDomain = trackingConfig.collectionDomain
            val site = trackingConfig.site
            val enableCrashDetection = trackingConfig.enableCrashDetection
            val privacyMode = io.piano.android.analytics.model.f_2.m
            val visitorIdType = VisitorIDType.UUID
            val offlineStorageMode = OfflineStorageMode.REQUIRED
            val visitorStorageMode = VisitorStorageMode.FIXED
            // Startup fails fast here with an empty collection domain or a site of 0 or less,
            // before any SDK object is built.
            if (collectionDomain.isEmpty() || site <= 0) {
                throw IllegalStateException("You have to provide collectDomain and site or reportUrlProvider")
            }
            val reportUrl = CollectUrlConfig(collectionDomain, site, "event")
            val configuration = io.piano.android.analytics.a_2(
                    reportUrl, privacyMode, visitorIdType, offlineStorageMode, visitorStorageMode,
                    7, 395, 395, 395, 30, enableCrashDetection, false, true
            )
            val dependencies = io.piano.android.analytics.p.a
            // The unlocked check skips locking once the instance exists. The recheck inside the
            // lock keeps two threads that both passed the first check from each building one.
            if (io.piano.android.analytics.h.t == null) {
                synchronized(io.piano.android.analytics.h.s) {
                    if (io.piano.android.analytics.h.t == null) {
                        val pianoAnalytics = io.piano.android.analytics.h(applicationContext, configuration, dependencies)
                        // This replaces whatever default uncaught exception handler the process
                        // had before.
                        Thread.setDefaultUncaughtExceptionHandler(pianoAnalytics.f)
                        io.piano.android.analytics.h.t = pianoAnalytics
                    }
                }
            }
            // The instance is non-null here unless construction threw. The elvis guard turns a
            // null into a clear error.
            val pianoAnalytics = io.piano.android.analytics.h.t
                    ?: throw IllegalStateException("Piano Analytics SDK is not initialized! Make sure that you initialize it")
            val pianoComponent = pianoAnalytics.r
            pianoTracker.pianoComponent = pianoComponent
            // A null component is still stored on the tracker, but no callback is attached to it.
            if (pianoComponent != null) {
                pianoComponent.h = TrackerCallback(pianoTracker, 10)
            }
            pianoTracker.sendStaticProperties()

            // Static properties were sent above without a user id. Each non-null instance id sets
            // userId and sends them again. A null id leaves userId unchanged.
            L_2.e(firebaseAppInstanceIdProvider.instanceId.liveData)
                    .f(LambdaObserver(0) { instanceId: String? ->
                        if (instanceId != null) {
                            val instanceTracker = analyticsTracker as PianoMediaTracker
                            instanceTracker.userId = instanceId
                            instanceTracker.sendStaticProperties()
                        }
                    })

            // Collection is enabled in every process, unlike the FirebaseApp initialization above.
            FirebaseCrashlytics.getInstance()
                    .setCrashlyticsCollectionEnabled(true)

            registerActivityLifecycleCallbacks(ActivityLifecycleObserver(1))
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkStateCallback = NetworkStateCallback()
            // registerDefaultNetworkCallback exists only from API 24. Older versions register a
            // request with the builder's default capabilities, which may match networks other than
            // the default one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.registerDefaultNetworkCallback(networkStateCallback)
            } else {
                connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), networkStateCallback)
            }

            val widgetReceiver = WidgetUpdateReceiver()
            val refreshIntent = Intent(applicationContext, WidgetUpdateReceiver::class.java)

            val appContext = applicationContext
            val alarmManager = (appContext.getSystemService(
                    Context.ALARM_SERVICE) as AlarmManager)
            // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every
            // start. setRepeating then replaces the earlier alarm instead of adding a second.
            // FLAG_IMMUTABLE is required from API 31.
            val pendingIntent = PendingIntent.getBroadcast(
                    appContext, 0 /* requestCode */,
                    refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE /* flags */)
            // 1000 * 60 * 3 = 180,000 ms, which is 3 minutes. The product fits in an Int before
            // widening to Long.
            val alarmRefreshFrequency: Long = 1000 * 60 * 3
            // RTC_WAKEUP wakes the device. From API 19 on, repeating alarms are inexact, so the
            // interval can drift.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis(),  // trigger time - now
                    alarmRefreshFrequency,
                    pendingIntent)
        }
    }
}
