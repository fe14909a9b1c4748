package app.binding;

import android.view.View;

import de.br.radio.ui.common.views.DynamicWidthView;
import item.DynamicWidthModel;

public final class DynamicWidthBinding2 extends FactorBinding {

    /**
     * Dirty bits: 0x2 invalidate all. The field starts at -1, and the constructor's i() narrows it
     * to 0x2.
     */
    public long dirtyFlags = -1L;
    public final DynamicWidthView dynamicWidthView;

    public DynamicWidthBinding2(View root) {
        final Object[] bindings = androidx.databinding.t_2.n(root, 1, null, null);
        // Zero observable slots.
        super(root, 0, null);
        this.dynamicWidthView = (DynamicWidthView) bindings[0];
        this.dynamicWidthView.setTag(null);
        y(root);
        i();
    }

    @Override
    public final void i() {
        synchronized(this) {
            this.dirtyFlags = 0x2L;
        }
        q();
    }

    @Override
    public final boolean h() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean z(int variableId, Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            DynamicWidthModel model = (DynamicWidthModel) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * With no slots, every change callback reports false.
     */
    @Override
    public final boolean o(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void e() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // 0.5F is a constant, so it is set only on a full rebind.
        if ((dirtyFlags & 0x2L) != 0L) {
            this.dynamicWidthView.setFactor(0.5F);
        }
    }
}
