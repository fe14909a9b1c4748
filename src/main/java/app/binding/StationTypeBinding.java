/*
 * Shows a StationType as an icon and a title. setStationType stores the type under variable id 19
 * and sets bit 1, and invalidateAll sets bit 2. executeBindings reads the title and icon when
 * either bit is set and writes them through binding adapters, using 0 and null for a null type.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.br.radio.audio.prefs.StationType;
import de.br.radio.binding.BindingAdaptersKt;
import adapters.TextBindingAdapter;

public final class StationTypeBinding extends StationTypeBindingBase  {
    public long dirtyFlags;

    public final ImageView iconView;
    public StationTypeBinding(View root) {
        // The layout maps into three slots: the LinearLayout root at 0, the icon at 1 and the
        // title at 2.
        this(root, ViewDataBinding.mapBindings(null, root, 3, null, null));
    }

    private StationTypeBinding(View root, Object[] bindings) {
        super(null, root, (TextView) bindings[2]);
        // All bits are set until invalidateAll narrows them to bit 2, so the first pass binds
        // everything.
        this.dirtyFlags = -1L;

        ((LinearLayout) bindings[0]).setTag(null);
        this.iconView = (ImageView) bindings[1];

        this.iconView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setStationType(StationType type) {

        super.mStationType = type;
        synchronized(this) {
            // ORs bit 1 so that a pending full invalidate (bit 2) is kept.
            this.dirtyFlags |= 1L;
        }

        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        String title;
        int icon;
        synchronized(this) {
            dirty = this.dirtyFlags;
            // Clearing inside the lock keeps a concurrent setStationType from being lost; its bit
            // triggers another pass.
            this.dirtyFlags = 0L;
        }

        StationType type = super.mStationType;
        // Mask 3 covers bits 1 and 2; a null type gives icon 0 and a null title, and both are
        // still passed to the adapters.
        if ((dirty & 3L) != 0L) {
            if (type != null) {
                title = type.getTitle();
                icon = type.getIcon();
            } else {
                icon = 0;
                title = null;
            }
        } else {
            title = null;
            icon = 0;
        }

        if ((dirty & 3L) != 0L) {
            BindingAdaptersKt.setImageResourceId(this.iconView, icon);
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
            this.dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Other ids return false without touching the stored type.
        if (19 != variableId) {
            handled = false;
        } else {
            this.setStationType((StationType) variable);
        }

        return handled;
    }
}
