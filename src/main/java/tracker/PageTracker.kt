package tracker

import androidx.lifecycle.LiveData

/** A screen's page-view source: the page data to track and whether tracking is wanted now. */
interface PageTracker {
    fun pageData(): LiveData<*>?
    fun shouldTrack(): Boolean
}
