/*
 * Shows the title of a HeaderItem in the title view. setVariable stores the model under id 12 and
 * sets dirty bit 1, while invalidateAll sets bit 2. executeBindings copies and clears the flags
 * under the lock, then writes the title when either bit is set.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import de.br.radio.widget.config.HeaderItem;
import adapters.TextBindingAdapter;

public final class ConfigTextBinding extends ConfigTextBaseBinding  {
    public long dirtyFlags;

    public ConfigTextBinding(DataBindingComponent bindingComponent, View root, TextView titleView) {
        super(bindingComponent, root, titleView);
    }

    @Override
    public final void executeBindings() {
        long dirty;
        String title;
        synchronized(this) {
            dirty = this.dirtyFlags;
            // Clearing inside the lock means a change arriving during this pass sets a fresh bit
            // and schedules another pass instead of being lost.
            this.dirtyFlags = 0L;
        }

        HeaderItem item = super.configModel;
        // Mask 3 covers the model bit (1) and the full-invalidate bit (2); a null model yields a
        // null title, which is still passed to the adapter.
        if ((dirty & 3L) != 0L) {
            title = item != null ? item.title : null;
        } else {
            title = null;
        }

        if ((dirty & 3L) != 0L) {
            TextBindingAdapter.setText(this.titleView, title);
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, replacing any bit 1 with bit 2; that still matches mask 3,
            // so the title rebinds.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Any other id returns false and leaves the model and flags untouched.
        if (12 != variableId) {
            handled = false;
        } else {
            super.configModel = (HeaderItem) variable;
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(12);
            this.requestRebind();
        }

        return handled;
    }
}
