/*
 * Binding for a layout whose only bound view is an auto-fitting grid recycler. It binds no
 * variables and observes nothing, so its dirty flag only tracks whether an invalidateAll() is
 * still waiting for executeBindings().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import de.br.radio.ui.common.recycler.view.AutoFitGridRecyclerView;

public final class GridListBinding extends GridListBindingBase  {

    /**
     * Maps the recycler's view id to binding slot 1.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.br.radio.R.id.grid_recycler_view, 1);
    }

    public GridListBinding(DataBindingComponent bindingComponent, View root, AutoFitGridRecyclerView recyclerView) {
        super(bindingComponent, root, recyclerView);
    }

    /**
     * Sets the single bit, so hasPendingBindings() reports true until executeBindings() clears it.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id and stores nothing, because executeBindings() reads no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered here, which matches the zero slot count passed by
        // GridListBindingBase.
        return false;
    }


    @Override
    public final void executeBindings() {
        // Clearing the flag is the whole pass; no view is updated.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
