/*
 * Supplies the page tracking data for the streams settings screen as the SettingsStreams page. The
 * liveData builder emits that single Tracking.Page once the data is observed.
 */
package de.br.radio.ui.preferences

import androidx.lifecycle.liveData
import app.analytics.AnalyticsTracker
import de.br.radio.audio.player.PlayerManager
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import de.br.radio.viewmodel.BasePlayerViewModel

class PrefsStreamsViewModel(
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
                TrackingMeta.Page.SettingsStreams
            )
        )
    }
}
