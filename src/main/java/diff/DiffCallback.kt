package diff

import androidx.recyclerview.widget.DiffUtil

/** Base of the list diff callbacks; [calculateDiff] runs one. */
abstract class DiffCallback : DiffUtil.Callback() {
    companion object {
        @JvmStatic
        fun calculateDiff(callback: DiffUtil.Callback): DiffUtil.DiffResult = DiffUtil.calculateDiff(callback)
    }
}
