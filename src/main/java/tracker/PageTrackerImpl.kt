package tracker

/** A [PageTracker] that sends the page view itself once its screen is resumed. */
interface PageTrackerImpl : PageTracker {
    var resumed: Boolean
    fun trackPage()
}
