/*
 * Binding for a widget configuration screen whose only bound part is an included button layout. It
 * evaluates no expressions: each pass clears its flags and runs the included binding held in
 * toolbarInclude. Pending checks, invalidation and the lifecycle owner are forwarded to that
 * binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;


public final class WidgetConfigBinding extends HolderBindingBase  {
    public static final SparseIntArray sViewsWithIds;
    public static final IncludedLayouts sIncludes;

    public long dirtyFlags;

    public WidgetConfigBinding(DataBindingComponent bindingComponent, View root, AbstractButtonBinding buttonBinding) {
        super(bindingComponent, root, buttonBinding);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

        // Runs the included binding's pending work within this pass.
        executeBindingsOn(this.toolbarInclude);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Dirty state in the included binding also counts as pending here, so the parent's pass is
        // not skipped.
        if (super.toolbarInclude.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigning bit 2 drops any earlier bit 1; either bit only marks the binding as
            // pending.
            this.dirtyFlags = 2L;
        }

        // The child is invalidated too, so the next pass rebinds it fully.
        this.toolbarInclude.invalidateAll();
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Local field 0 holds the included button binding; a change with fieldId 0 sets bit 1.
        if (localFieldId != 0) {
            return false;
        }
        AbstractButtonBinding buttonBinding = (AbstractButtonBinding) object;
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                changed = true;
            }
        }

        return changed;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Forwards the owner so the included binding observes LiveData under the same lifecycle.
        this.toolbarInclude.setLifecycleOwner(owner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports every id as handled without storing anything; this layout binds no variables.
        return true;
    }

    static {
        // Four entries cover slots 0 to 3. The root at slot 0 includes widget_config_button into
        // slot 1, and the two id-mapped views fill slots 2 and 3.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"widget_config_button"}, new int[]{1}, new int[]{2131558679});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361893, 2);
        sViewsWithIds.put(2131362025, 3);
    }
}
