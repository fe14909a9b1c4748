/*
 * Binds a player dimensions view model to the bottom padding of a grid recycler view and hosts an
 * included toolbar binding. setViewModel registers the model as observed slot 1 and marks bit 0x2,
 * and a change the model reports as field 0 marks the same bit through onFieldChange.
 * executeBindings unboxes the model's value and applies it as bottom padding when bit 0x2 or the
 * reset bit 0x4 is set. It then always lets the toolbar run its own pending bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each also reach into the included
 * toolbar.
 */
package app.binding;

import android.view.View;

import de.br.radio.binding.BindingAdaptersKt;
import de.br.radio.ui.common.recycler.view.AutoFitGridRecyclerView;
import de.br.radio.ui.player.PlayerDimensionsViewModel;

public final class PlayerBindingImpl extends StationGridBinding  {

    /**
     * Three binding slots; for slot 0, the root, the toolbar layout is included into slot 2.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    static {
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {2},
            new int[] {2131558548});
    }

    /**
     * No initializer, so it starts at the Java default of 0; bits come only from invalidateAll,
     * setViewModel and onFieldChange.
     */
    public long mDirtyFlags;

    public PlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, AutoFitGridRecyclerView recyclerView, ToolbarBinding includedToolbar) {
        super(bindingComponent, root, recyclerView, includedToolbar);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Resets to bit 2 only (0x4). The 0x6 mask in executeBindings() matches it, so the padding is
                // reapplied, and the included toolbar is reset along with this binding.
                mDirtyFlags = 4L;
        }
        // The included toolbar keeps its own dirty state, so it is reset separately;
        // executeBindings then rebinds it through executeBindingsOn.
        includedToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only in the toolbar still counts, so a caller that checks this first does
        // not skip the toolbar's changes.
        if (includedToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; other ids return false, and a value of another type
        // fails the cast.
        if (1 == variableId) {
            setViewModel((PlayerDimensionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(PlayerDimensionsViewModel Vm) {
        // Slot 1 matches case 1 in onFieldChange(), which sets bit 1 when the vm reports field 0.
        updateLiveDataRegistration(1, Vm);
        this.viewModel = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar binding is given the same lifecycle owner as this one.
        this.includedToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                ToolbarBinding player = (ToolbarBinding) object;
                // Slot 0 is the toolbar; onChangePlayer sets bit 0x1 for field 0.
                return onChangePlayer(fieldId);
            case 1 :
                PlayerDimensionsViewModel vm = (PlayerDimensionsViewModel) object;
                // Only field 0 counts as a change; any other field id returns false and leaves the
                // flags alone.
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }
    /**
     * Sets bit 0, which no mask in executeBindings() tests, so this alone only reaches executeBindingsOn(includedToolbar).
     */
    public final boolean onChangePlayer(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer vmBottomPadding = null;
        int vmBottomPadding1 = 0;
        PlayerDimensionsViewModel vm = this.viewModel;

        // Example: setViewModel sets 0x2, and 0x2 & 0x6 is non-zero, so the padding is read and
        // applied; a lone toolbar change sets only 0x1, and 0x1 & 0x6 is 0, so the padding is left
        // as it was.
        if ((dirtyFlags & 0x6L) != 0) {

                // With no view model the boxed value stays null and safeUnbox yields 0, so the
                // padding is set to 0.
                if (vm != null) {
                    // read vm value
                    vmBottomPadding = (java.lang.Integer) vm.getValue();
                }

                // unboxed value, 0 when there is none
                vmBottomPadding1 = androidx.databinding.ViewDataBinding.safeUnbox(vmBottomPadding);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdaptersKt.setBottomPadding(this.recyclerView, vmBottomPadding1);
        }
        // Runs on every pass, whatever bits were set.
        executeBindingsOn(includedToolbar);
    }
        /* flag mapping
            flag 0 (0x1L): player
            flag 1 (0x2L): vm
            flag 2 (0x4L): null
        flag mapping end*/
}
