/*
 * Base for player view models that hold a PlayerManager. It reports the player as not expanded
 * whenever the shared sticky player state is anything other than EXPANDED, null included.
 */
package de.br.radio.viewmodel

import app.analytics.AnalyticsTracker
import base.TrackingViewModel
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.player.state.StickyPlayerState

abstract class BasePlayerViewModel(val playerManager: PlayerManager, analyticsTracker: AnalyticsTracker) : TrackingViewModel(analyticsTracker) {

    final override fun isPlayerNotExpanded(): Boolean {
        return PlayerManager.stickyPlayerStateLiveData.value != StickyPlayerState.EXPANDED
    }
}
