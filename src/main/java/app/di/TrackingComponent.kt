package app.di

import app.analytics.AnalyticsTracker
import app.analytics.piano.PianoMediaTracker
import app.tracking.TrackingRepository
import javax.inject.Provider

/** Tracking component: the app's one analytics tracker and the app-instance-id repository. */
class TrackingComponent {
    private val tracker: AnalyticsTracker = PianoMediaTracker()

    lateinit var trackingRepository: Provider<TrackingRepository>

    fun tracker(): AnalyticsTracker = tracker
}
