/*
 * Binds a one-view layout whose DynamicWidthView gets a fixed factor of 0.5. The constructor maps
 * the view, clears its tag and calls invalidateAll(), which sets bit 0x2 and requests a rebind.
 * executeBindings() snapshots and clears the bits under the lock and writes the factor only when
 * 0x2 is present, so only a full rebind touches the view.
 */
package app.binding;

import android.view.View;

import de.br.radio.ui.common.views.DynamicWidthView;
import dynamicwidth.DynamicWidthModel;

public final class DynamicWidthBinding2 extends FactorBinding {

    /**
     * Dirty bits: 0x2 invalidate all. The field starts at -1, and the constructor's invalidateAll() narrows it
     * to 0x2.
     */
    public long dirtyFlags = -1L;
    public final DynamicWidthView dynamicWidthView;

    public DynamicWidthBinding2(View root) {
        super(root, 0, null);
        final Object[] bindings = androidx.databinding.ViewDataBinding.mapBindings(null, root, 1, null, null);
        this.dynamicWidthView = (DynamicWidthView) bindings[0];
        this.dynamicWidthView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            DynamicWidthModel model = (DynamicWidthModel) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a local field count of 0, so no observable slot exists and no
        // field change can mark work.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Example: right after construction the flags are 0x2, 0x2 & 0x2 is nonzero and the factor
        // is set; the next pass sees 0 and skips it.
        if ((dirtyFlags & 0x2L) != 0L) {
            this.dynamicWidthView.setFactor(0.5F);
        }
    }
}
