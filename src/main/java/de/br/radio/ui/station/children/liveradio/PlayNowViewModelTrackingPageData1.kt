package de.br.radio.ui.station.children.liveradio

import de.br.radio.data.util.getMetaInfo
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import fragment.Station

/**
 * Builds a tracking page for a station's live tab from its slug-based page name, current broadcast
 * id from meta info, and station name; a null station yields null.
 */
class PlayNowViewModelTrackingPageData1 : (Station?) -> Any? {

    companion object {
        /**
         * A single shared instance that callers reuse instead of creating new ones.
         */
        val instance = PlayNowViewModelTrackingPageData1()
    }

    override fun invoke(it: Station?): Any? {
        return it?.let { station ->
            val pageName = TrackingMeta.Page.withPageName(TrackingMeta.Page.StationLive, station.slug)
            val metaInfo = station.getMetaInfo()
            val currentBroadcastId = metaInfo?.id
            Tracking.Page(pageName, currentBroadcastId, station.name)
        }
    }
}
