/*
 * Supplies the page tracking data for the station order screen and reports it as the Settings
 * page. The liveData builder emits that one Tracking.Page once the data is observed.
 */
package de.br.radio.ui.preferences

import androidx.lifecycle.liveData
import app.analytics.AnalyticsTracker
import de.br.radio.audio.player.PlayerManager
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import de.br.radio.viewmodel.BasePlayerViewModel

class PrefsStationSortViewModel(
    playerManager: PlayerManager,
    analyticsTracker: AnalyticsTracker
) : BasePlayerViewModel(playerManager, analyticsTracker) {
    override fun getTrackingPageData() = trackingPageData

    /**
     * Renames the getter on the JVM so it does not clash with the getTrackingPageData() function
     * that returns this property.
     */
    @get:JvmName("getTrackingPageDataValue")
    val trackingPageData = liveData {
        emit(
            Tracking.Page(
                TrackingMeta.Page.Settings
            )
        )
    }
}
