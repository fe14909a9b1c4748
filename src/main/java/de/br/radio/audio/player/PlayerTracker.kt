package de.br.radio.audio.player

import de.br.radio.tracking.TrackingMeta.SourceView
import de.br.radio.tracking.domain.entity.Tracking
import de.br.radio.ui.station.children.highlight.DataComponentProvider

/** Tracking of layers opened over the player screens (the migration story layer). */
object PlayerTracker {

    /** Tracks the opened layer as a page view named after the layer's view. */
    @JvmStatic
    fun trackLayerOpened(sourceView: SourceView) {
        DataComponentProvider.analyticsTracker.track(Tracking.Page(sourceView.viewName))
    }
}
