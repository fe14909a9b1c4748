package de.br.radio.ui.station.children.liveradio

import androidx.lifecycle.map
import androidx.lifecycle.LiveData

import app.analytics.AnalyticsTracker

import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.autorefresh.StationRefreshManager
import de.br.radio.data.interactor.MetaDataInteractor
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import de.br.radio.viewmodel.BaseViewModel

import fragment.Station

class PlayNowViewModel(
        interactor: MetaDataInteractor,
        analyticsTracker: AnalyticsTracker,
        playerManager: PlayerManager,
        val dataAutoRefresher: StationRefreshManager
) : BaseViewModel(interactor, playerManager, analyticsTracker) {

    val resource = interactor.liveData

    /**
     * The station fragment of the resource's node; null when the resource or its node is missing.
     */
    val station = resource.map { it?.let(PlayNowViewModelStation1.instance) as Station? }

    /**
     * Tracking data exists only while a station is present: the live page named with the station's
     * slug, with the current broadcast's id and the station's name.
     */
    private val trackingPageData = station.map { current ->
        current?.let {
            PlayNowViewModelTrackingPageData1.instance(it)
        }
    }

    override fun getTrackingPageData(): LiveData<*> {
        return trackingPageData
    }
}
