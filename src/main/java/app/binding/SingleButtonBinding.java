package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f_2;

/**
 * No variables and no observed fields. Only the toolbar button id is mapped, to slot 1.
 */
public final class SingleButtonBinding extends AbstractButtonBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.br.radio.R.id.toolbar_button, 1);
    }

    public SingleButtonBinding(f_2 bindingComponent, View root, ConstraintLayout rootLayout,
            AppCompatButton button) {
        super(bindingComponent, root, rootLayout, button);
    }

    /**
     * Sets the single bit, so h() reports true until e() clears it.
     */
    @Override
    public final void i() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        q();
    }

    @Override
    public final boolean h() {
        synchronized(this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Accepts every variable id, ignores the value and always returns true.
     */
    @Override
    public final boolean z(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observed fields, so no change is ever reported.
     */
    @Override
    public final boolean o(int localFieldId, int fieldId, Object object) {
        return false;
    }


    @Override
    public final void e() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
