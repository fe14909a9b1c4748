/*
 * Binding for a layout with a single button under a constraint root. It binds no variables and
 * observes nothing, so its dirty flag only shows that an invalidateAll() has not yet been followed
 * by executeBindings().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public final class SingleButtonBinding extends AbstractButtonBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the toolbar button's view id to binding slot 1.
        sViewsWithIds.put(de.br.radio.R.id.toolbar_button, 1);
    }

    public SingleButtonBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout,
            AppCompatButton button) {
        super(bindingComponent, root, rootLayout, button);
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
        // Returns true for any id and keeps nothing; no variable is read anywhere in this class.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change is handled.
        return false;
    }


    @Override
    public final void executeBindings() {
        // The pass only clears the flag; no view is touched.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
