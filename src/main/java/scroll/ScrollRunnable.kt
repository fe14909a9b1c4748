package scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls [recyclerView] to [position] once it runs (post it, so the list has laid out first).
 * Mode 0 jumps, mode 1 scrolls smoothly, mode 2 jumps and puts the row at the top of the list.
 * A position below 0 does nothing.
 */
class ScrollRunnable(
    private val position: Int,
    private val mode: Int,
    private val recyclerView: RecyclerView,
) : Runnable {

    override fun run() {
        if (position < 0) return
        when (mode) {
            0 -> recyclerView.scrollToPosition(position)
            1 -> recyclerView.smoothScrollToPosition(position)
            else -> {
                val manager = recyclerView.layoutManager
                if (manager is LinearLayoutManager) {
                    manager.scrollToPositionWithOffset(position, 0)
                } else {
                    recyclerView.scrollToPosition(position)
                }
            }
        }
    }
}
