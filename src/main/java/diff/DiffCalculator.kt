package diff

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** Computes the changes between two lists described by a [DiffUtil.Callback]. */
object DiffCalculator {
    @JvmStatic
    fun calculate(callback: DiffUtil.Callback): DiffUtil.DiffResult = DiffUtil.calculateDiff(callback)
}

/** Sends the computed changes to [adapter] as item insert/remove/move/change notifications. */
fun DiffUtil.DiffResult.dispatchTo(adapter: RecyclerView.Adapter<*>) = dispatchUpdatesTo(adapter)
