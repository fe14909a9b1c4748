/*
 * Dagger factory that builds one of five view models, chosen by the variant, from the same two
 * providers. Each call to get fetches a PlayerManager and an AnalyticsTracker and passes them to a
 * new view model. Variants 0 to 3 select HelpViewModel, HelpUrlViewModel,
 * PrefsStationSortViewModel and PrefsStreamsViewModel, and any other value yields PrefsViewModel.
 * Nothing is cached here, so every get returns a fresh object.
 */
package de.br.radio.ui.help;

import de.br.radio.audio.player.PlayerManager;
import de.br.radio.ui.preferences.PrefsStationSortViewModel;
import de.br.radio.ui.preferences.PrefsStreamsViewModel;
import de.br.radio.ui.preferences.PrefsViewModel;

import startup.ProviderHolder2;

import app.analytics.AnalyticsTracker;

public final class PreferenceProviderFactory implements dagger.internal.Factory {
  /**
   * Chooses the view model type in get and cannot change after construction.
   */
  public final int variant;
  public final javax.inject.Provider playerManagerProvider;
  public final ProviderHolder2 analyticsProvider;

  public PreferenceProviderFactory(javax.inject.Provider playerManagerProvider, ProviderHolder2 analyticsProvider, int variant) {
    this.variant = variant;
    this.playerManagerProvider = playerManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public final Object get() {
    switch (this.variant) {
      case 0:
        {
          // Each branch fetches from both providers on every call, so the providers alone decide
          // whether the player manager and tracker are shared.
          PlayerManager playerManager = (PlayerManager) this.playerManagerProvider.get();
          AnalyticsTracker analyticsTracker = (AnalyticsTracker) this.analyticsProvider.get();
          return new HelpViewModel(playerManager, analyticsTracker);
        }
      case 1:
        {
          PlayerManager playerManager = (PlayerManager) this.playerManagerProvider.get();
          AnalyticsTracker analyticsTracker = (AnalyticsTracker) this.analyticsProvider.get();
          return new HelpUrlViewModel(playerManager, analyticsTracker);
        }
      case 2:
        {
          PlayerManager playerManager = (PlayerManager) this.playerManagerProvider.get();
          AnalyticsTracker analyticsTracker = (AnalyticsTracker) this.analyticsProvider.get();
          return new PrefsStationSortViewModel(playerManager, analyticsTracker);
        }
      case 3:
        {
          PlayerManager playerManager = (PlayerManager) this.playerManagerProvider.get();
          AnalyticsTracker analyticsTracker = (AnalyticsTracker) this.analyticsProvider.get();
          return new PrefsStreamsViewModel(playerManager, analyticsTracker);
        }
      // Any variant outside 0 to 3, negatives included, falls through to PrefsViewModel.
      default:
        {
          PlayerManager playerManager = (PlayerManager) this.playerManagerProvider.get();
          AnalyticsTracker analyticsTracker = (AnalyticsTracker) this.analyticsProvider.get();
          return new PrefsViewModel(playerManager, analyticsTracker);
        }
    }
  }
}
