/*
 * Builds a view model on each get call and picks the kind by variant: 0 gives a PlayNowViewModel
 * fed a MetaDataInteractor, and anything else gives a ProgramViewModel fed a StationInteractor.
 * Both kinds take four dependencies from the stored providers, with the delegate's result cast to
 * the interactor that variant needs. Both then receive an ErrorViewFactory through
 * errorMessageFactory. Every call asks each provider again and constructs a new view model.
 */
package de.br.radio.ui.station.children.liveradio;

import startup.ProviderFactory;
import startup.ProviderHolder2;

import app.ui.error.ErrorViewFactory;

import de.br.radio.audio.player.PlayerManager;
import de.br.radio.data.autorefresh.StationRefreshManager;
import de.br.radio.data.interactor.InteractorFactory;
import de.br.radio.data.interactor.MetaDataInteractor;
import de.br.radio.data.interactor.StationInteractor;
import de.br.radio.ui.station.children.program.ProgramViewModel;
import de.br.radio.viewmodel.BaseViewModel;

import app.analytics.AnalyticsTracker;

public final class LiveRadioViewModelFactory implements dagger.internal.Factory {
   /**
    * Fixed at construction; for example, variant 1 and variant -3 both take the default branch.
    */
   public final int variant;
   public final dagger.internal.Factory delegate;
   /**
    * Supplies the AnalyticsTracker for both view model kinds.
    */
   public final ProviderHolder2 reader;
   public final javax.inject.Provider player;
   public final ProviderFactory refresher;
   public final javax.inject.Provider settings;

   public LiveRadioViewModelFactory(dagger.internal.Factory delegate, ProviderHolder2 reader, javax.inject.Provider player, ProviderFactory refresher, javax.inject.Provider settings, int variant) {
      this.variant = variant;
      this.delegate = delegate;
      this.reader = reader;
      this.player = player;
      this.refresher = refresher;
      this.settings = settings;
   }

   @Override
   public final Object get() {
      BaseViewModel viewModel;
      switch(this.variant) {
      case 0:
         viewModel = new PlayNowViewModel((MetaDataInteractor)((InteractorFactory)this.delegate).get(), (AnalyticsTracker)this.reader.get(), (PlayerManager)this.player.get(), (StationRefreshManager)this.refresher.get());
         viewModel.errorMessageFactory = (ErrorViewFactory)this.settings.get();
         return viewModel;
      default:
         viewModel = new ProgramViewModel((StationInteractor)((InteractorFactory)this.delegate).get(), (AnalyticsTracker)this.reader.get(), (PlayerManager)this.player.get(), (StationRefreshManager)this.refresher.get());
         viewModel.errorMessageFactory = (ErrorViewFactory)this.settings.get();
         return viewModel;
      }
   }
}
