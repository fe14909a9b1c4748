/*
 * Exposes a station's contact and its tracking page, both derived from the channel interactor's
 * LiveData. stationContactLiveData unwraps the ProgramQueryData result down to its stationContact
 * fragment and yields null at any missing step. The tracking page is mapped from that contact, so
 * both update whenever the interactor emits.
 */
package de.br.radio.ui.station.children.contact

import app.analytics.AnalyticsTracker
import androidx.lifecycle.LiveData
import android.content.Context
import app.ui.error.ErrorDialogHandle
import androidx.lifecycle.map
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.graphql.queries.ProgramQueryData
import de.br.radio.data.interactor.ChannelInteractor
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import de.br.radio.viewmodel.BaseViewModel

class ContactViewModel(interactor: ChannelInteractor,
                       analyticsTracker: AnalyticsTracker,
                       playerManager: PlayerManager
) : BaseViewModel(interactor, playerManager, analyticsTracker) {

    var stationSlug : String? = null
    var stationName : String? = null
    var pendingScrollIndex : Int? = null

    val stationContactLiveData = interactor.liveData.map { (it.data as ProgramQueryData?)?.node?.fragments?.stationContact }

    /**
     * JvmName renames the property getter so it does not clash on the JVM with the overridden
     * getTrackingPageLiveData() method.
     */
    @get:JvmName("getContactTrackingPageLiveData")
    val trackingPageLiveData = stationContactLiveData.map { stationContact ->
        stationContact?.let {
            // The page name joins the StationContact page with the slug. The event id comes from
            // the first current EPG entry, or is null when the contact is not a Mango broadcast
            // service or has no EPG.
            Tracking.Page(TrackingMeta.Page.withPageName(TrackingMeta.Page.StationContact, stationContact.slug),
                stationContact.asMangoBroadcastService?.currentEpg?.firstOrNull()?.broadcastEvent?.id, stationContact.name)
        }
    }

    /** The error entry shown in place of the contacts, null when there is no error. */
    fun createErrorItem(context: Context?): ErrorDialogHandle? = buildErrorMessage(context)

    /** The page the tracking base reads. */
    override fun getTrackingPageLiveData(): LiveData<Tracking.Page?> = trackingPageLiveData

    /**
     * Returns the same LiveData as getTrackingPageLiveData, so both callers observe one source.
     */
    override fun getTrackingPageData(): LiveData<Tracking.Page?> = trackingPageLiveData

}
