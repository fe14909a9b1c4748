/*
 * Turns a page-name string pushed by HelpUrlFragment into tracking page data for the base player
 * view model. trackingPageSource starts as null, so the mapped page stays null until a name
 * arrives.
 */
package de.br.radio.ui.help

import app.analytics.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import de.br.radio.audio.player.PlayerManager
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import de.br.radio.viewmodel.BasePlayerViewModel

class HelpUrlViewModel(
    playerManager: PlayerManager,
    analyticsTracker: AnalyticsTracker
) : BasePlayerViewModel(playerManager, analyticsTracker) {
    val trackingPageSource = MutableLiveData<String?>(null)
    @get:JvmName("getTrackingPageDataValue")
    val trackingPageData =
        trackingPageSource.map { page ->
            page?.let {
                // first throws NoSuchElementException when no TrackingMeta.Page has a matching
                // pageName.
                val trackingPage = TrackingMeta.Page.values().first { trackingpage ->
                    trackingpage.pageName == page
                }
                Tracking.Page(trackingPage)
            }
        }

    override fun getTrackingPageLiveData(): LiveData<Tracking.Page?> = trackingPageData
}
