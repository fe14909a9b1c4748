/*
 * Binds a single DynamicWidthView and sets its width factor to 0.4 on a full rebind. The public
 * constructor maps the root into a one-slot array. The private constructor takes the view from
 * slot 0 and schedules the first pass through invalidateAll.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.br.radio.ui.common.views.DynamicWidthView;
import dynamicwidth.DynamicWidthModel;

public final class DynamicWidthBinding extends SimpleBindingBase  {
    public long dirtyFlags;
    public final DynamicWidthView dynamicWidthView;
    public DynamicWidthBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 1, null, null));
    }

    private DynamicWidthBinding(View root, Object[] bindings) {
        super(root, 0, null);
        // All bits start set so bindings count as pending before the first pass; invalidateAll
        // below narrows this to bit 2.
        this.dirtyFlags = -1L;

        this.dynamicWidthView = (DynamicWidthView) bindings[0];
        this.dynamicWidthView.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized(this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Only bit 2, which invalidateAll sets, applies the factor; passes with no flags leave the
        // view alone.
        if ((dirty & 2L) != 0L) {
            this.dynamicWidthView.setFactor(0.4F);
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
        boolean handled = false;
        // Id 17 is accepted; a value that is not a DynamicWidthModel makes the cast throw
        // ClassCastException.
        if (17 == variableId) {
            DynamicWidthModel model = (DynamicWidthModel) variable;
            handled = true;
        }

        return handled;
    }
}
