/*
 * Applies the player's Integer value as the recycler's bottom padding and keeps the included
 * toolbar binding in step with this one. Player changes arrive through setPlayer() or the slot-1
 * callback and set bit 2. executeBindings() then pads the list and runs the toolbar's own pending
 * bindings in the same pass. invalidateAll(), hasPendingBindings() and setLifecycleOwner() all
 * reach into the toolbar as well, so the pair behaves as one binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import de.br.radio.binding.BindingAdaptersKt;
import de.br.radio.ui.common.recycler.view.AutoFitGridRecyclerView;
import de.br.radio.ui.player.PlayerDimensionsViewModel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

/**
 * Dirty bits: 1 is a change in the included toolbar, 2 is the player, and 4 is a full rebind from
 * invalidateAll(). Mask 6 drives the bottom padding.
 */
public final class RecyclerToolbarBindingImpl extends RecyclerToolbarBinding {
    /**
     * Declares the toolbar include and is built in the static block.
     */
    public static final IncludedLayouts includedLayouts;
    public long dirtyFlags;

    public RecyclerToolbarBindingImpl(DataBindingComponent component, View view, AutoFitGridRecyclerView autoFitGridRecyclerView, ToolbarBinding toolbarBinding) {
        super(component, view, autoFitGridRecyclerView, toolbarBinding);
    }

    @Override
    public final void setPlayer(PlayerDimensionsViewModel playerDimensionsViewModel) {
        // Slot 1 follows the player, so onFieldChange(1, …, 0) sets bit 2.
        updateLiveDataRegistration(1, playerDimensionsViewModel);
        this.player = playerDimensionsViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    /**
     * Slot-0 handler for the toolbar: field id 0 sets bit 1, and other ids are ignored.
     */
    public final boolean handleToolbarChange(int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MutableLiveData paddingLiveData = this.player;
        long playerFlags = flags & 6;
        // Example: invalidateAll() leaves flags at 4 and 4 & 6 is non-zero, so the padding is
        // read. With no player or a null value, safeUnbox gives 0.
        int bottomPadding = playerFlags != 0 ? ViewDataBinding.safeUnbox(paddingLiveData != null ? (Integer) paddingLiveData.getValue() : null) : 0;
        if (playerFlags != 0) {
            BindingAdaptersKt.setBottomPadding(this.recyclerView, bottomPadding);
        }
        // Runs on every pass, even when none of this binding's bits were set, so pending toolbar
        // work is flushed together with this binding's.
        executeBindingsOn(this.toolbar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if this binding has bits set or the included toolbar reports
        // pending work.
        if (!this.toolbar.hasPendingBindings()) {
            return false;
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        // The toolbar is invalidated too, so a full rebind also refreshes the include.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int fieldId) {
        // Slot 0 is the toolbar and slot 1 the player; unknown slots return false.
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            PlayerDimensionsViewModel playerDimensionsViewModel = (PlayerDimensionsViewModel) obj;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            }
            return false;
        }
        ToolbarBinding toolbarBinding = (ToolbarBinding) obj;
        return handleToolbarChange(fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The include gets the same owner, so its LiveData observation follows the same lifecycle.
        this.toolbar.setLifecycleOwner(owner);
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        if (1 != i) {
            return false;
        }
        setPlayer((PlayerDimensionsViewModel) obj);
        return true;
    }

    static {
        IncludedLayouts layouts = new IncludedLayouts(3);
        includedLayouts = layouts;
        // Layout 0 includes one include_toolbar layout, whose binding sits at index 2 of the
        // bindings array.
        layouts.setIncludes(0, new String[]{"include_toolbar"}, new int[]{2}, new int[]{2131558548});
    }
}
