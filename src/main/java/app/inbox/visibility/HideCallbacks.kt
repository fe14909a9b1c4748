package app.inbox.visibility

import android.view.View

/**
 * A screen whose list opens an expandable page over itself. It names the views that take the
 * accessibility focus when the page opens (the page's own navigation button or the view the page
 * grows from) and when it closes again (the screen's toolbar or navigation button). Null means
 * no such view; the hider then leaves the focus alone.
 */
interface HideCallbacks {

    /** The view the page grows from or its toolbar's navigation button. */
    fun getTransitionTarget(): View? = null

    /** The toolbar of the screen under the page. */
    fun getToolbar(): View? = null

    /** The navigation button of the screen under the page. */
    fun getNavigationButton(): View? = null

    /** The navigation button shown on the opened page. */
    fun getDetailNavigationButton(): View? = null
}
