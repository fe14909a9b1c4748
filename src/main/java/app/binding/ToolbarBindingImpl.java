package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.f_2;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds no variables: e() only clears the flags and o() ignores every change.
 */
public final class ToolbarBindingImpl extends ToolbarBinding {
    public static final SparseIntArray indexByViewId;
    public long dirtyFlags;

    public ToolbarBindingImpl(f_2 component, View view, AppBarLayout appBarLayout, Toolbar toolbar) {
        super(component, view, appBarLayout, toolbar);
    }

    @Override
    public final void e() {
        synchronized (this) {
            this.dirtyFlags = 0L;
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
            // Bit 1 only makes h() report pending work until e() clears it.
            this.dirtyFlags = 1L;
        }
        q();
    }

    @Override // androidx.databinding.t_2
    public final boolean o(int i, int fieldId, Object obj) {
        return false;
    }

    @Override // androidx.databinding.t_2
    public final boolean z(int i, Object obj) {
        // Reports every id as handled, although nothing is stored.
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        indexByViewId = sparseIntArray;
        // Maps one view id to index 1.
        sparseIntArray.put(2131362745, 1);
    }
}
