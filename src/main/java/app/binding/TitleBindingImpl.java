/*
 * Writes a TextItem's text into the title view. setVariable(6) stores the item and marks bit 1,
 * and invalidateAll() marks bit 2. executeBindings() takes and clears the bits under the lock
 * before writing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import adapters.TextBindingAdapter;
import items.TextItem;

/**
 * Dirty bits: 1 is the item set by setVariable(6) and 2 is a full rebind from invalidateAll(). Mask 3 covers both.
 */
public final class TitleBindingImpl extends TitleBinding {
    public long dirtyFlags;

    public TitleBindingImpl(DataBindingComponent component, View view, TextView textView) {
        super(component, view, textView);
    }

    @Override
    public final void executeBindings() {
        long flags;
        String text;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TextItem textItem = this.item;
        long itemFlags = flags & 3;
        // On a full rebind with no item, the title is set to null text, clearing it rather than
        // keeping old content.
        if (itemFlags != 0 && textItem != null) {
            text = textItem.text;
        } else {
            text = null;
        }
        if (itemFlags != 0) {
            TextBindingAdapter.setText(this.titleView, text);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone satisfies mask 3, so the first executeBindings() always writes the title.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int fieldId) {
        // No observable slots exist, so nothing here ever triggers a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int i, Object obj) {
        // Ids other than 6 return false and leave the item and the bits unchanged.
        if (6 != i) {
            return false;
        }
        this.item = (TextItem) obj;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Listeners are notified under the same id 6 that selects this variable.
        notifyPropertyChanged(6);
        requestRebind();
        return true;
    }
}
