package recycler

import androidx.recyclerview.widget.RecyclerView

/** A scroll listener of the player sheet's lists. */
typealias ScrollListener = RecyclerView.OnScrollListener
