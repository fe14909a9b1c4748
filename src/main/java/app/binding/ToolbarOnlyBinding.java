/*
 * Binding for a layout that consists only of an included toolbar. It binds no variables, and it
 * forwards invalidation, pending checks, the lifecycle owner and each pass to the include. A
 * change reported for local id 0 sets bit 0x1, so this binding runs again.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;


public final class ToolbarOnlyBinding extends ToolbarBindingBase  {

    public static final IncludedLayouts sIncludes;
    static {
        // Two slots: 0 is the root and 1 the include_toolbar include, which uses the same layout
        // id as OverviewBinding's toolbar include.
        sIncludes = new IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {1},
            new int[] {2131558548});
    }

    public ToolbarOnlyBinding(DataBindingComponent bindingComponent, View root, ToolbarBinding toolbarInclude) {
        super(bindingComponent, root, toolbarInclude);
    }

    /**
     * Bit 0x2 only marks a full pass. executeBindings() reads no bits and just clears them.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Pending while either this binding's bits or the include's are set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same lifecycle owner, so its LiveData observers follow it.
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only local id 0 with field id 0 sets a bit; everything else returns false.
        if (localFieldId != 0) {
            return false;
        }
        ToolbarBinding toolbar = (ToolbarBinding) object;
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    changed = true;
            }
        }
        return changed;
    }

    /**
     * Flags are cleared before executeBindingsOn() of the include runs, so a change raised by the include during it
     * stays pending.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(toolbarInclude);
    }
    // dirty flag
    public long mDirtyFlags;
}
