/*
 * Concrete toolbar binding whose only state is a dirty bit used to report pending work.
 * invalidateAll() sets the bit and requests a rebind, and executeBindings() clears it. Parents
 * such as RecyclerToolbarBindingImpl and SwipeRefreshBindingImpl combine its hasPendingBindings()
 * with their own.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds no variables: executeBindings() only clears the flags and onFieldChange() ignores every change.
 */
public final class ToolbarBindingImpl extends ToolbarBinding {
    public static final SparseIntArray indexByViewId;
    public long dirtyFlags;

    public ToolbarBindingImpl(DataBindingComponent component, View view, AppBarLayout appBarLayout, Toolbar toolbar) {
        super(component, view, appBarLayout, toolbar);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the bit is the whole pass; no view is written.
            this.dirtyFlags = 0L;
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
            // Bit 1 only makes hasPendingBindings() report pending work until executeBindings() clears it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int i, Object obj) {
        // Returns true for any id without storing the value.
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        indexByViewId = sparseIntArray;
        // Registers one view id at binding index 1.
        sparseIntArray.put(2131362745, 1);
    }
}
