package contract

import androidx.recyclerview.widget.RecyclerView
import app.di.FragmentContract

/** A station tab fragment whose fields the injector fills and whose list the station pages can reach. */
interface StationItemFragmentContract : FragmentContract {
    /** The fragment's list, null while it has no view. */
    fun getRecyclerView(): RecyclerView?
}
