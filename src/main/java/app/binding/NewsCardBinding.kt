/*
 * Binds a TimedState model onto the news card's read button and picks one of two labels depending
 * on whether the model's endMillis is still in the future. setVariable and invalidateAll set bits
 * in dirtyFlags and request a rebind. executeBindings then takes a snapshot of those bits, clears
 * them under the lock and applies the label.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import adapters.TextBindingAdapter
import app.ui.error.TimedState
import de.br.radio.R

class NewsCardBinding(bindingComponent: DataBindingComponent?, root: View, cardView: CardView, btnRead: TextView) : CardBinding(bindingComponent, root, cardView, btnRead) {
    var dirtyFlags = 0L

    override fun executeBindings() {
        // Copying and zeroing the field under the lock means a change that arrives during binding
        // sets fresh bits and is handled by the next pass instead of being lost.
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val localModel: TimedState? = model
        var btnReadText: String? = null

        // Mask 0x3 covers bit 0x1 (model set) and bit 0x2 (invalidateAll), so either one
        // recomputes the label; a null model leaves btnReadText null.
        if (dirtyFlags and 0x3L != 0L) {
            if (localModel != null) {
                val context = root.context
                val currentTimeMillis = System.currentTimeMillis()

                // The clock is read only here, so a card bound while on air keeps the on-air label
                // until something triggers another bind.
                if (localModel.endMillis > currentTimeMillis) {
                    btnReadText = context.getString(R.string.bsp_news_on_air_read)
                } else {
                    btnReadText = context.getString(R.string.bsp_news_read)
                }
            }
        }
        if (dirtyFlags and 0x3L != 0L) {
            TextBindingAdapter.setText(textView, btnReadText)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, observable: kotlin.Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, variable: kotlin.Any?): Boolean  {
        var variableSet = true
        // Only variable id 11 is accepted; any other id returns false and leaves the flags
        // untouched.
        if (11 == variableId) {
            model = variable as TimedState?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            notifyPropertyChanged(11)
            super.requestRebind()
        } else  {
            variableSet = false
        }
        return variableSet
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Maps the newsCardTextView id to slot 2 in the static view-id table.
            sViewsWithIds.put(R.id.newsCardTextView, 2)
        }
    }
}
