// Stand-in for me.saket.inboxrecyclerview.PullCollapsibleActivity (InboxRecyclerView library, not served in
// the version the app uses). Written from the app's only call: f(activity) closes the activity once its page
// has been pulled shut.
package me.saket.inboxrecyclerview

import androidx.appcompat.app.AppCompatActivity

open class PullCollapsibleActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun f(activity: PullCollapsibleActivity) {
            activity.finish()
        }
    }
}
