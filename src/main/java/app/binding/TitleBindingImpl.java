package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.f_2;

import adapters.TextBindingAdapters;
import items.TextItem;

/**
 * Dirty bits: 1 is the item set by z(6) and 2 is a full rebind from i(). Mask 3 covers both.
 */
public final class TitleBindingImpl extends TitleBinding {
    public long dirtyFlags;

    public TitleBindingImpl(f_2 component, View view, TextView textView) {
        super(component, view, textView);
    }

    @Override
    public final void e() {
        long flags;
        String text;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TextItem textItem = this.item;
        long itemFlags = flags & 3;
        // A null item writes null text rather than skipping the update.
        if (itemFlags != 0 && textItem != null) {
            text = textItem.text;
        } else {
            text = null;
        }
        if (itemFlags != 0) {
            TextBindingAdapters.setText(this.titleView, text);
        }
    }

    @Override // androidx.databinding.t_2
    public final boolean h() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.t_2
    public final void i() {
        synchronized (this) {
            // Bit 2 alone satisfies mask 3, so the first e() always writes the title.
            this.dirtyFlags = 2L;
        }
        q();
    }

    @Override // androidx.databinding.t_2
    public final boolean o(int i, int fieldId, Object obj) {
        return false;
    }

    @Override // androidx.databinding.t_2
    public final boolean z(int i, Object obj) {
        // Only id 6, the item, is accepted. Every other id returns false.
        if (6 != i) {
            return false;
        }
        this.item = (TextItem) obj;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        c(6);
        q();
        return true;
    }
}
