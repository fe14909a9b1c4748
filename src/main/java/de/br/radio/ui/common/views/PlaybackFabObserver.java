/*
 * LiveData observer that forwards changes to PlaybackFab's companion, choosing the handler by the
 * observerType fixed at construction. Type 0 casts the value to Boolean and calls the live-state
 * handler with only the fab. Any other type casts the value to PlaybackFabState and passes it
 * along.
 */
package de.br.radio.ui.common.views;

import androidx.lifecycle.Observer;

import de.br.radio.audio.player.state.PlaybackFabState;

public final class PlaybackFabObserver implements Observer<Object> {
   // 0 observes the live state, anything else the player state
   public final int observerType;
   public final PlaybackFab fab;

   public PlaybackFabObserver(PlaybackFab fab, int observerType) {
      this.observerType = observerType;
      this.fab = fab;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.observerType) {
      case 0:
         boolean isLive = (Boolean)value;
         PlaybackFab.Companion.onLiveStateChanged(this.fab);
         break;
      default:
         PlaybackFab.Companion.onPlayerStateChanged(this.fab, (PlaybackFabState)value);
      }

   }
}
