package de.br.radio.ui.station.children.highlight

import app.analytics.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.api.Resource
import de.br.radio.data.graphql.queries.StationNodeData
import de.br.radio.data.interactor.MetaDataInteractor
import de.br.radio.viewmodel.BaseViewModel
import fragment.Highlights
import fragment.Station

/**
 * The highlights tab of a station: the station node the interactor loads, its highlight teasers,
 * and the tab's page view. The station container sets the ids and the colour.
 */
class HighlightViewModel(
    interactor: MetaDataInteractor,
    playerManager: PlayerManager,
    analyticsTracker: AnalyticsTracker
) : BaseViewModel(interactor, playerManager, analyticsTracker) {

    /** Id of the shown station, and the id its station type is looked up by. */
    var stationId: String? = null
    var stationTypeId: String? = null

    /** The station's colour, for the refresh indicator and opened links; null before it is known. */
    var color: Int? = null

    @Suppress("UNCHECKED_CAST")
    val station: LiveData<Station?> = interactor.liveData.map { StationFromResource(it as Resource<StationNodeData>) }

    private val trackingPage: LiveData<*> = station.map(HighlightTrackingPageData(this))

    override fun getTrackingPageData(): LiveData<*> = trackingPage

    /** The loaded station's highlights, null before the station arrived. */
    fun highlights(): Highlights? = station.value?.highlights
}
