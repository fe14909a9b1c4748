package base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import de.br.radio.tracking.domain.entity.Tracking
import tracker.PageTrackerImpl

/**
 * Base of the screen view models: tracks the page its subclass describes (getTrackingPageData or
 * getTrackingPageLiveData) once the screen is resumed and while the player sheet is not expanded.
 */
abstract class TrackingViewModel(private val pageAnalyticsTracker: AnalyticsTracker) : ViewModel(), PageTrackerImpl {
    override var resumed = false

    open fun getTrackingPageData(): LiveData<*>? = null

    open fun getTrackingPageLiveData(): LiveData<Tracking.Page?>? = null

    override fun pageData(): LiveData<*>? = getTrackingPageData() ?: getTrackingPageLiveData()

    /** While the player sheet is expanded it is the tracked page, not the screen beneath it. */
    open fun isPlayerNotExpanded(): Boolean = true

    override fun shouldTrack(): Boolean = isPlayerNotExpanded()

    /** Sends an event of this screen, e.g. a setting changed there. */
    fun track(event: Tracking) = pageAnalyticsTracker.track(event)

    override fun trackPage() {
        val page = pageData()?.value as? Tracking.Page ?: return
        if (resumed) pageAnalyticsTracker.track(page)
    }
}
