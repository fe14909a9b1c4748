/*
 * Maps the overview's list to tracking data: a non-empty list yields a Tracking.Page for the
 * overview, and an empty list yields null, so an empty screen gets no page.
 */
package de.br.radio.ui.overview

import androidx.databinding.ObservableList
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import kotlin.jvm.internal.Lambda

internal object OverviewViewModelTrackingPageData :
    Lambda<Tracking.Page?>(1), (ObservableList<*>) -> Tracking.Page? {
    override fun invoke(listItems: ObservableList<*>): Tracking.Page? {
        return if (listItems.isNotEmpty()) Tracking.Page(TrackingMeta.Page.Overview) else null
    }
}
