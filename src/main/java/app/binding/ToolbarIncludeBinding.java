/*
 * Wraps a layout that only includes a toolbar. Each pass clears its own flags and runs the
 * included ToolbarBinding. Pending state, invalidation and the lifecycle owner are forwarded to
 * that child, so a change in either binding causes a rebind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;


public final class ToolbarIncludeBinding extends ToolbarIncludeBaseBinding  {
    public static final IncludedLayouts sIncludes;

    public long dirtyFlags;

    public ToolbarIncludeBinding(DataBindingComponent bindingComponent, View root, ToolbarBinding toolbarModel) {
        super(bindingComponent, root, toolbarModel);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

        // Runs the included toolbar binding's pending work as part of this pass.
        executeBindingsOn(this.toolbarModel);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Reports pending work when only the toolbar child is dirty, so the parent's pass still
        // runs and reaches the child.
        if (super.toolbarModel.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 2 marks a full invalidate; assigning it drops any earlier bit 1.
            this.dirtyFlags = 2L;
        }

        // Invalidates the child first, so the requested rebind refreshes the toolbar as well.
        toolbarModel.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only local field 0, the toolbar binding, is observed; fieldId 0 on it sets bit 1.
        if (localFieldId != 0) {
            return false;
        }
        ToolbarBinding toolbar = (ToolbarBinding) object;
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
        // Gives the toolbar binding the same lifecycle owner, so its LiveData observation starts
        // and stops with this binding.
        this.toolbarModel.setLifecycleOwner(owner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    static {
        // Two entries: the root at slot 0 includes include_toolbar into slot 1.
        sIncludes = new IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"include_toolbar"}, new int[]{1}, new int[]{2131558548});
    }
}
