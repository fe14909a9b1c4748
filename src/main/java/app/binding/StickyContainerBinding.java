/*
 * Binding for a fragment container with an included sticky player layout. It binds no variables of
 * its own. Its work is to forward invalidation, pending checks, the lifecycle owner and each
 * execution pass to the include, and to mark itself dirty when local id 0 reports a change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;


public final class StickyContainerBinding extends StickyContainerBindingBase  {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root, 1 the include_sticky_player include with the listed layout
        // id, and 2 the fragment container found through sViewsWithIds.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"include_sticky_player"},
            new int[] {1},
            new int[] {2131558546});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.br.radio.R.id.player_about_fragment_nav_host, 2);
    }

    public StickyContainerBinding(DataBindingComponent bindingComponent, View root, FragmentContainerView containerView,
            PlayerLayoutBinding stickyPlayerInclude) {
        super(bindingComponent, root, containerView, stickyPlayerInclude);
    }

    /**
     * Bit 0x2 marks a full pass. The include is reset in the same step, so hasPendingBindings() stays true until
     * both have run.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        stickyPlayerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own bits are checked first, then the include's pending state.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (stickyPlayerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the include's LiveData observers use the same owner.
        stickyPlayerInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only local id 0 with field id 0 is handled, and the object is cast to the player include
        // binding. The 0x1 bit it sets is not read by executeBindings(); it only causes a pass to
        // run.
        if (localFieldId != 0) {
            return false;
        }
        PlayerLayoutBinding stickyPlayer = (PlayerLayoutBinding) object;
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    changed = true;
            }
        }
        return changed;
    }

    /**
     * Clearing happens before executeBindingsOn() of the include, so bits set while that call runs survive to the
     * next pass.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(stickyPlayerInclude);
    }
    // dirty flag
    public long mDirtyFlags;
}
