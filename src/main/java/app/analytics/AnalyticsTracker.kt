package app.analytics

import de.br.radio.tracking.domain.entity.Tracking

/** Receives the app's tracking events (page views, contextual and media events). */
interface AnalyticsTracker {
    fun track(event: Tracking)
}
