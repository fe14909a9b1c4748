/*
 * Binds a LabelItem onto a single AppCompatTextView by passing the item's textResId to setText.
 * setVariable with id 12 stores the item and sets bit 0x1, and invalidateAll sets bit 0x2.
 * executeBindings takes a snapshot of these flags, clears them under the lock and applies the text
 * when either bit is set.
 */
package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import app.items.LabelItem

class TitleTextBinding(bindingComponent: DataBindingComponent?, root: View, textView: AppCompatTextView) : TextItemBinding(bindingComponent, root, textView) {
    var dirtyFlags = 0L

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val localItem: LabelItem? = item

        // Stays 0 when item is null, so the view is then given resource id 0.
        var textResourceId = 0

        if (dirtyFlags and 0x3L != 0L) {
            if (localItem != null) {
                textResourceId = localItem.textResId
            }
        }
        if (dirtyFlags and 0x3L != 0L) {
            this.textView.setText(textResourceId)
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
        // Any variable id other than 12 returns false and leaves the flags unchanged.
        if (12 == variableId) {
            item = variable as LabelItem?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            notifyPropertyChanged(12)
            super.requestRebind()
        } else  {
            variableSet = false
        }
        return variableSet
    }
}
