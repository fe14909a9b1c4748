package app.binding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Binds a layout that has no variables or expressions. Its passes only manage one dirty bit so the
 * rebind cycle can run, and seven view ids are mapped for lookup.
 */
public final class ColorPaletteBinding extends ContentBindingBase  {
    /**
     * Maps layout view ids to bindings-array indexes 1 to 7 for views that have ids but no bound
     * values.
     */
    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    public ColorPaletteBinding(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, bindingComponent);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a pass only resets the flags so hasPendingBindings
            // turns false.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag; it keeps hasPendingBindings true until executeBindings
            // clears it.
            this.dirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change is ever reported.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362733, 1);
        sViewsWithIds.put(2131362658, 2);
        sViewsWithIds.put(2131362590, 3);
        sViewsWithIds.put(2131362591, 4);
        sViewsWithIds.put(2131362589, 5);
        sViewsWithIds.put(2131362592, 6);
        sViewsWithIds.put(2131362678, 7);
    }
}
