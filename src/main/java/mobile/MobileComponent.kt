package mobile

import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.di.DataComponent
import app.di.FieldInjector
import app.di.ProviderFactory
import app.di.TrackingComponent
import app.startup.FirstRunTracker
import coachmark.CoachmarkState
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.internal.DoubleCheck
import de.br.radio.audio.alarmclock.AlarmClockManager
import de.br.radio.audio.di.RadioAudioComponent
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.api.AppApiConfig
import de.br.radio.data.prefs.StreamBackendPreferences
import de.br.radio.data.util.BroadcastEventsHelper
import javax.inject.Provider
import startup.ProviderHolder2

/**
 * The application component, written by hand: it joins the data, audio and tracking components,
 * holds the app-wide singletons, the view-model factory and the Android injector that fills the
 * injected fields of activities and fragments.
 */
class MobileComponent(
    os: Any?,
    val dataComponent: DataComponent,
    val radioAudioComponent: RadioAudioComponent,
    val trackingComponent: TrackingComponent,
) {
    val analyticsTrackerProvider = ProviderHolder2 { trackingComponent.tracker() }

    val alarmClockProvider = ProviderHolder2 { radioAudioComponent.alarmClockProvider.get() }

    @Suppress("UNCHECKED_CAST")
    val playerManagerProvider: Provider<PlayerManager> = DoubleCheck.provider(
        ProviderFactory(os, startup.ProviderFactory<BroadcastEventsHelper>(dataComponent, 1), 2)
    ) as Provider<PlayerManager>

    val coachmarkProvider: Provider<CoachmarkState> =
        DoubleCheck.provider(Provider { CoachmarkState(dataComponent.appContext) })

    /**
     * Creates every view model the screens ask for, by class. It is loaded by name because it
     * depends on all screen view models, while this component must not.
     */
    val viewModelFactory: ViewModelProvider.Factory by lazy {
        Class.forName("app.di.ViewModelFactory").getConstructor(MobileComponent::class.java)
            .newInstance(this) as ViewModelProvider.Factory
    }

    /** Injects by field type; see [FieldInjector]. */
    val fieldInjector = FieldInjector(this)

    val androidInjector: DispatchingAndroidInjector<Any> = DispatchingAndroidInjector_Factory.newInstance(
        emptyMap(),
        INJECTED_CLASSES.associateWith {
            Provider<AndroidInjector.Factory<*>> { AndroidInjector.Factory<Any> { fieldInjector } }
        },
    )

    /** The value bound to an injected field's type, or null when the type is not bound here. */
    fun instanceOf(type: Class<*>): Any? = when (type) {
        ViewModelProvider.Factory::class.java -> viewModelFactory
        AnalyticsTracker::class.java -> trackingComponent.tracker()
        AlarmClockManager::class.java -> radioAudioComponent.alarmClockProvider.get()
        StreamBackendPreferences::class.java -> dataComponent.backendPreferences
        AppApiConfig::class.java -> dataComponent.apiConfig
        FirstRunTracker::class.java -> FirstRunTracker(dataComponent.appContext)
        CoachmarkState::class.java -> coachmarkProvider.get()
        PlayerManager::class.java -> playerManagerProvider.get()
        DispatchingAndroidInjector::class.java -> androidInjector
        else -> (viewModelFactory as? TypeBindings)?.instanceOf(type)
    }

    /** Implemented by the view-model factory for the types only it can build. */
    interface TypeBindings {
        fun instanceOf(type: Class<*>): Any?
    }

    companion object {
        /** The activities and fragments with injected fields. */
        val INJECTED_CLASSES = listOf(
            "de.br.radio.MainActivity",
            "de.br.radio.ui.intro.IntroActivity",
            "de.br.radio.ui.intro.UpdateActivity",
            "de.br.radio.ui.overview.OverviewFragment",
            "de.br.radio.ui.split.SplitScreenFragment",
            "de.br.radio.ui.station.children.program.ProgramFragment",
            "de.br.radio.ui.station.children.program.detail.ProgramDetailFragment",
            "de.br.radio.ui.station.children.program.detail.ProgramDetailContainerFragment",
            "de.br.radio.ui.station.children.contact.ContactFragment",
            "de.br.radio.ui.station.children.highlight.HighlightFragment",
            "de.br.radio.ui.station.children.liveradio.PlayNowFragment",
            "de.br.radio.ui.preferences.PrefsFragment",
            "de.br.radio.ui.preferences.PrefsFragmentContainer",
            "de.br.radio.ui.preferences.StationSortFragment",
            "de.br.radio.ui.preferences.PrefsStreamsFragment",
            "de.br.radio.ui.preferences.alarm.AlarmClockActiveFragment",
            "de.br.radio.ui.preferences.alarm.AlarmClockPrefsFragment",
            "de.br.radio.ui.help.HelpUrlFragment",
            "de.br.radio.ui.help.HelpFragmentContainer",
            "de.br.radio.ui.player.PlayerSheetFragment",
            "de.br.radio.ui.station.StationContainerFragment",
        )
    }
}
