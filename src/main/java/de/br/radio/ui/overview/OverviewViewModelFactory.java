/*
 * Dagger factory that builds one of two view models from seven providers, chosen by which
 * constructor was used. The constructor taking the analytics provider second sets variant 0 and
 * yields an OverviewViewModel; the one taking the stream-prefs or context provider second sets
 * variant 1 and yields a StickyPlayerViewModel. Both store the same fields, but the casts in get
 * give several fields a different type per variant, so a provider in the wrong slot fails with
 * ClassCastException when get runs, not at construction. Each get fetches from the providers again
 * and returns a new instance.
 */
package de.br.radio.ui.overview;

import android.content.Context;

import coachmark.CoachmarkState;

import de.br.radio.audio.player.PlayerManager;
import de.br.radio.audio.prefs.OverviewPreferences;
import de.br.radio.data.autorefresh.StationRefreshManager;
import de.br.radio.data.interactor.GatewayFactory;
import de.br.radio.data.interactor.MetaDataInteractor;
import de.br.radio.data.interactor.StationInteractor2;
import de.br.radio.data.prefs.StreamBackendPreferences;
import de.br.radio.ui.player.StickyPlayerViewModel;
import de.br.radio.viewmodel.BaseViewModel;

import startup.ProviderFactory;
import startup.ProviderHolder2;

import app.analytics.AnalyticsTracker;

import app.ui.error.ErrorViewFactory;

/**
 * Fields are shared by two variants with different meanings. In variant 0,
 * overviewPrefsOrErrorFactoryProvider gives OverviewPreferences and errorFactoryOrControlsProvider
 * gives an ErrorViewFactory. In variant 1 they give an ErrorViewFactory and CoachmarkState.
 */
public final class OverviewViewModelFactory implements dagger.internal.Factory {
  public final int variant;
  /**
   * Typed as a Factory but cast to GatewayFactory in get; it yields a StationInteractor2 in
   * variant 0 and a MetaDataInteractor in variant 1.
   */
  public final dagger.internal.Factory interactorProvider;
  public final ProviderHolder2 analyticsProvider;
  public final javax.inject.Provider playerManagerProvider;
  public final javax.inject.Provider overviewPrefsOrErrorFactoryProvider;
  /**
   * In variant 0 its get gives StreamBackendPreferences; in variant 1 only its component is used,
   * to reach the application context.
   */
  public final javax.inject.Provider streamPrefsOrContextProvider;
  public final ProviderFactory refreshManagerProvider;
  public final javax.inject.Provider errorFactoryOrControlsProvider;

  /**
   * Variant 1 constructor. Its parameter order differs from the variant 0 constructor below, so
   * the order of the arguments alone selects which view model get builds.
   */
  public OverviewViewModelFactory(GatewayFactory interactorProvider, ProviderFactory streamPrefsOrContextProvider,
      javax.inject.Provider playerManagerProvider, ProviderHolder2 analyticsProvider,
      javax.inject.Provider overviewPrefsOrErrorFactoryProvider, ProviderFactory refreshManagerProvider,
      javax.inject.Provider errorFactoryOrControlsProvider) {
    this.variant = 1;
    this.interactorProvider = interactorProvider;
    this.streamPrefsOrContextProvider = streamPrefsOrContextProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.overviewPrefsOrErrorFactoryProvider = overviewPrefsOrErrorFactoryProvider;
    this.refreshManagerProvider = refreshManagerProvider;
    this.errorFactoryOrControlsProvider = errorFactoryOrControlsProvider;
  }

  @Override
  public final Object get() {
    switch (this.variant) {
      case 0:
        {
          StationInteractor2 interactor = (StationInteractor2) ((GatewayFactory) this.interactorProvider).get();
          AnalyticsTracker analyticsTracker = (AnalyticsTracker) this.analyticsProvider.get();
          PlayerManager playerManager = (PlayerManager) this.playerManagerProvider.get();
          OverviewPreferences overviewPreferences = (OverviewPreferences) this.overviewPrefsOrErrorFactoryProvider.get();
          StreamBackendPreferences streamBackendPreferences = (StreamBackendPreferences) ((ProviderFactory) this.streamPrefsOrContextProvider).get();
          StationRefreshManager stationRefreshManager = (StationRefreshManager) this.refreshManagerProvider.get();
          // The error factory is assigned after construction rather than passed to the
          // constructor, and is set before the view model is returned.
          BaseViewModel overviewViewModel = new OverviewViewModel(interactor, analyticsTracker, playerManager, overviewPreferences, streamBackendPreferences, stationRefreshManager);
          overviewViewModel.errorMessageFactory = (ErrorViewFactory) this.errorFactoryOrControlsProvider.get();
          return overviewViewModel;
        }
      default:
        {
          MetaDataInteractor interactor = (MetaDataInteractor) ((GatewayFactory) this.interactorProvider).get();
          // The context is taken from the provider's component as the application context, not
          // from its get, so it is not tied to an activity.
          Context context = ((ProviderFactory) this.streamPrefsOrContextProvider).getComponent().getAppContext();
          PlayerManager playerManager = (PlayerManager) this.playerManagerProvider.get();
          AnalyticsTracker analyticsTracker = (AnalyticsTracker) this.analyticsProvider.get();
          StickyPlayerViewModel playerViewModel = new StickyPlayerViewModel(interactor, context, playerManager, analyticsTracker);
          playerViewModel.errorMessageFactory = (ErrorViewFactory) this.overviewPrefsOrErrorFactoryProvider.get();
          // The refresh manager goes through setAutoRefresher, while the error factory and
          // coachmark state are plain field assignments.
          playerViewModel.setAutoRefresher((StationRefreshManager) this.refreshManagerProvider.get());
          playerViewModel.coachmarkManager = (CoachmarkState) this.errorFactoryOrControlsProvider.get();
          return playerViewModel;
        }
    }
  }

  /**
   * Variant 0 constructor; here the stream preferences provider comes fifth, after the overview
   * preferences provider.
   */
  public OverviewViewModelFactory(GatewayFactory interactorProvider, ProviderHolder2 analyticsProvider,
      javax.inject.Provider playerManagerProvider, javax.inject.Provider overviewPrefsOrErrorFactoryProvider,
      ProviderFactory streamPrefsOrContextProvider, ProviderFactory refreshManagerProvider,
      javax.inject.Provider errorFactoryOrControlsProvider) {
    this.variant = 0;
    this.interactorProvider = interactorProvider;
    this.analyticsProvider = analyticsProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.overviewPrefsOrErrorFactoryProvider = overviewPrefsOrErrorFactoryProvider;
    this.streamPrefsOrContextProvider = streamPrefsOrContextProvider;
    this.refreshManagerProvider = refreshManagerProvider;
    this.errorFactoryOrControlsProvider = errorFactoryOrControlsProvider;
  }
}
