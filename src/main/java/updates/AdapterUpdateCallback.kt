package updates

import androidx.recyclerview.widget.RecyclerView

/**
 * Runs when a list submitted to [adapter] has been applied. Kind 19 rebinds every row, so rows
 * that stayed in place pick up state that lives outside the list (the playing item, the time);
 * other kinds leave the rows as the diff left them.
 */
class AdapterUpdateCallback(
    private val adapter: RecyclerView.Adapter<*>,
    private val kind: Int,
) : Runnable {

    override fun run() {
        if (kind == 19) {
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }
}
