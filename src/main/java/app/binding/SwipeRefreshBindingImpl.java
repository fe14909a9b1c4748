/*
 * Holds the swipe-refresh layout, the web container and the included toolbar without binding any
 * data of its own. Its work is keeping the toolbar include in step: executeBindings() flushes the
 * toolbar's pending bindings, and hasPendingBindings() and invalidateAll() consult and reset the
 * toolbar too. setLifecycleOwner() passes the owner on.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import de.br.radio.ui.common.views.EmbeddedWebContentContainer;

import androidx.lifecycle.LifecycleOwner;

/**
 * Binds no variables of its own. Dirty bits are 1 for a toolbar change and 2 for a full rebind,
 * and executeBindings() reads neither.
 */
public final class SwipeRefreshBindingImpl extends SwipeRefreshBinding {
    public static final IncludedLayouts includedLayouts;
    public static final SparseIntArray indexByViewId;
    public long dirtyFlags;

    public SwipeRefreshBindingImpl(DataBindingComponent component, View view, SwipeRefreshLayout swipeRefreshLayout, ToolbarBinding toolbarBinding, EmbeddedWebContentContainer embeddedWebContentContainer) {
        super(component, view, swipeRefreshLayout, toolbarBinding, embeddedWebContentContainer);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The bits are discarded unread; only the toolbar pass below does anything.
            this.dirtyFlags = 0L;
        }
        executeBindingsOn(this.toolbar);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when either this binding or the toolbar has work.
        if (!this.toolbar.hasPendingBindings()) {
            return false;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        // Invalidating the include as well lets the full rebind reach the toolbar.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int fieldId) {
        if (i != 0) {
            return false;
        }
        ToolbarBinding toolbarBinding = (ToolbarBinding) obj;
        // Field id 0 from the toolbar slot sets bit 1. The bit only affects hasPendingBindings()
        // until the next pass clears it.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.toolbar.setLifecycleOwner(owner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int i, Object obj) {
        // Accepts every id and stores nothing, since this binding has no variables.
        return true;
    }

    static {
        IncludedLayouts layouts = new IncludedLayouts(5);
        includedLayouts = layouts;
        // Layout 0 includes include_toolbar with its binding at index 1. The three view ids below
        // take indexes 2 to 4, which with index 0 fills the five entries given to IncludedLayouts.
        layouts.setIncludes(0, new String[]{"include_toolbar"}, new int[]{1}, new int[]{2131558548});
        SparseIntArray sparseIntArray = new SparseIntArray();
        indexByViewId = sparseIntArray;
        sparseIntArray.put(2131362551, 2);
        indexByViewId.put(2131362445, 3);
        indexByViewId.put(2131362799, 4);
    }
}
