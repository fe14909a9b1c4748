/*
 * Supplies fixed tracking for the Help page to the base player view model.
 */
package de.br.radio.ui.help

import app.analytics.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import de.br.radio.audio.player.PlayerManager
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import de.br.radio.viewmodel.BasePlayerViewModel

class HelpViewModel(
    playerManager: PlayerManager,
    analyticsTracker: AnalyticsTracker
) : BasePlayerViewModel(playerManager,analyticsTracker) {
    @get:JvmName("getTrackingPageDataValue")
    val trackingPageData = liveData<Tracking.Page?> {
        emit(Tracking.Page(TrackingMeta.Page.Help))
    }

    override fun getTrackingPageLiveData(): LiveData<Tracking.Page?> = trackingPageData
}
