/*
 * Hosts a web view and forwards its ErrorDialogHandle model into the included error card.
 * setVariable(11) stores the model and sets bit 2. When bit 2 or the full-rebind bit 4 is set,
 * executeBindings() hands the model to the card's setModel(), then runs the card's bindings in the
 * same pass. Invalidation, pending checks and the lifecycle owner are all shared with the card.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;


import app.ui.error.ErrorDialogHandle;

import androidx.lifecycle.LifecycleOwner;

/**
 * Dirty bits: 1 is a change in the included error card, 2 is the model set by setVariable(11), and 4 is a
 * full rebind. Mask 6 forwards the model to the card.
 */
public final class WebContentBindingImpl extends WebContentBinding {
    public static final IncludedLayouts includedLayouts;
    public static final SparseIntArray indexByViewId;
    public long dirtyFlags;

    public WebContentBindingImpl(DataBindingComponent component, View view, ButtonCardBinding buttonCardBinding, WebView webView) {
        super(component, view, buttonCardBinding, webView);
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ErrorDialogHandle itemModel = this.model;
        // Example: after invalidateAll() flags is 4 and 4 & 6 is non-zero, so even a null model is
        // forwarded to the card.
        if ((flags & 6) != 0) {
            this.errorBinding.setModel(itemModel);
        }
        // Runs after setModel(), so the card binds the model it was just handed instead of waiting
        // for its own rebind.
        executeBindingsOn(this.errorBinding);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if this binding or the card still has work.
        if (!this.errorBinding.hasPendingBindings()) {
            return false;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.errorBinding.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int fieldId) {
        if (i != 0) {
            return false;
        }
        ButtonCardBinding buttonCardBinding = (ButtonCardBinding) obj;
        // Field id 0 from the card slot sets bit 1, which executeBindings() does not test. The bit
        // only keeps hasPendingBindings() true until the next pass.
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
        this.errorBinding.setLifecycleOwner(owner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int i, Object obj) {
        if (11 != i) {
            return false;
        }
        this.model = (ErrorDialogHandle) obj;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(11);
        requestRebind();
        return true;
    }

    static {
        IncludedLayouts layouts = new IncludedLayouts(3);
        includedLayouts = layouts;
        // Layout 0 includes cell_error_message with its binding at index 1, and one more view id
        // takes index 2.
        layouts.setIncludes(0, new String[]{"cell_error_message"}, new int[]{1}, new int[]{2131558464});
        SparseIntArray sparseIntArray = new SparseIntArray();
        indexByViewId = sparseIntArray;
        sparseIntArray.put(2131362800, 2);
    }
}
