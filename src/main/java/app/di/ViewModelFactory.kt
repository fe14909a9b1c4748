package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.error.ErrorViewFactory
import de.br.radio.audio.prefs.OverviewPreferences
import de.br.radio.data.interactor.ChannelInteractor
import de.br.radio.data.interactor.GatewayFactory
import de.br.radio.data.interactor.InteractorFactory
import de.br.radio.data.interactor.MetaDataInteractor
import de.br.radio.data.interactor.StationInteractor
import de.br.radio.data.interactor.StationInteractor2
import de.br.radio.ui.help.HelpUrlViewModel
import de.br.radio.ui.help.HelpViewModel
import de.br.radio.ui.overview.OverviewViewModel
import de.br.radio.ui.player.StickyPlayerViewModel
import de.br.radio.ui.preferences.PrefsStationSortViewModel
import de.br.radio.ui.preferences.PrefsStreamsViewModel
import de.br.radio.ui.preferences.PrefsViewModel
import de.br.radio.ui.preferences.alarm.AlarmClockPrefsViewModel
import de.br.radio.ui.split.SplitViewModel
import de.br.radio.ui.station.children.contact.ContactViewModel
import de.br.radio.ui.station.children.highlight.HighlightViewModel
import de.br.radio.ui.station.children.liveradio.PlayNowViewModel
import de.br.radio.ui.station.children.program.ProgramViewModel
import de.br.radio.viewmodel.BaseViewModel
import mobile.MobileComponent

/**
 * The one ViewModelProvider.Factory of the app: builds each screen view model from the
 * component's providers, by class. Query view models get the error-message factory as well.
 */
class ViewModelFactory(private val component: MobileComponent) : ViewModelProvider.Factory, MobileComponent.TypeBindings {
    private val data = component.dataComponent
    private val errorViewFactory by lazy { ErrorViewFactory() }

    private fun interactor(kind: Int) = GatewayFactory(startup.ProviderFactory<Any>(data, 0), kind).get()

    override fun instanceOf(type: Class<*>): Any? = when (type) {
        ErrorViewFactory::class.java -> errorViewFactory
        else -> null
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val tracker = component.trackingComponent.tracker()
        val player = component.playerManagerProvider.get()
        val refresher = data.stationRefreshManagerProvider.get()
        val model: ViewModel = when (modelClass) {
            OverviewViewModel::class.java -> OverviewViewModel(
                interactor(3) as StationInteractor2, tracker, player,
                OverviewPreferences(data.appContext), data.backendPreferences, refresher,
            )
            ProgramViewModel::class.java -> ProgramViewModel(interactor(0) as StationInteractor, tracker, player, refresher)
            PlayNowViewModel::class.java -> PlayNowViewModel(interactor(2) as MetaDataInteractor, tracker, player, refresher)
            StickyPlayerViewModel::class.java ->
                StickyPlayerViewModel(interactor(2) as MetaDataInteractor, data.appContext, player, tracker).also {
                    it.coachmarkManager = component.coachmarkProvider.get()
                    it.autoRefresher = refresher
                }
            ContactViewModel::class.java -> ContactViewModel(interactor(1) as ChannelInteractor, tracker, player)
            HighlightViewModel::class.java -> HighlightViewModel(interactor(2) as MetaDataInteractor, player, tracker)
            SplitViewModel::class.java -> InteractorFactory({ errorViewFactory }, 1).get() as SplitViewModel
            PrefsViewModel::class.java -> PrefsViewModel(player, tracker)
            PrefsStreamsViewModel::class.java -> PrefsStreamsViewModel(player, tracker)
            PrefsStationSortViewModel::class.java -> PrefsStationSortViewModel(player, tracker)
            HelpViewModel::class.java -> HelpViewModel(player, tracker)
            HelpUrlViewModel::class.java -> HelpUrlViewModel(player, tracker)
            AlarmClockPrefsViewModel::class.java ->
                ServiceFactory(javax.inject.Provider { player }, component.analyticsTrackerProvider, component.alarmClockProvider).get()
                    as AlarmClockPrefsViewModel
            else -> throw IllegalArgumentException("Unknown view model ${modelClass.name}")
        }
        if (model is BaseViewModel) model.errorMessageFactory = errorViewFactory
        return model as T
    }
}
