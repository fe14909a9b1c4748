package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.f_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.common.reflect.s_2;

import de.br.radio.ui.common.views.EmbeddedWebContentContainer;

import androidx.lifecycle.K_2;

/**
 * Binds no variables of its own. Dirty bits are 1 for a toolbar change and 2 for a full rebind,
 * and e() reads neither.
 */
public final class SwipeRefreshBindingImpl extends SwipeRefreshBinding {
    public static final s_2 includedLayouts;
    public static final SparseIntArray indexByViewId;
    public long dirtyFlags;

    public SwipeRefreshBindingImpl(f_2 component, View view, SwipeRefreshLayout swipeRefreshLayout, ToolbarBinding toolbarBinding, EmbeddedWebContentContainer embeddedWebContentContainer) {
        super(component, view, swipeRefreshLayout, toolbarBinding, embeddedWebContentContainer);
    }

    @Override
    public final void e() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Runs every pass, so the include applies its own pending changes.
        this.toolbar.f();
    }

    @Override // androidx.databinding.t_2
    public final boolean h() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here.
        if (!this.toolbar.h()) {
            return false;
        }
        return true;
    }

    @Override // androidx.databinding.t_2
    public final void i() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.toolbar.i();
        q();
    }

    @Override // androidx.databinding.t_2
    public final boolean o(int i, int fieldId, Object obj) {
        if (i != 0) {
            return false;
        }
        ToolbarBinding toolbarBinding = (ToolbarBinding) obj;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.t_2
    public final void x(K_2 owner) {
        super.x(owner);
        this.toolbar.x(owner);
    }

    @Override // androidx.databinding.t_2
    public final boolean z(int i, Object obj) {
        // Every id is reported as handled, although nothing is stored.
        return true;
    }

    static {
        s_2 layouts = new s_2(5);
        includedLayouts = layouts;
        // Lists include_toolbar at index 1. Three more view ids map to indices 2 to 4.
        layouts.T(new String[]{"include_toolbar"}, new int[]{1}, new int[]{2131558548});
        SparseIntArray sparseIntArray = new SparseIntArray();
        indexByViewId = sparseIntArray;
        sparseIntArray.put(2131362551, 2);
        indexByViewId.put(2131362445, 3);
        indexByViewId.put(2131362799, 4);
    }
}
