/*
 * Binds an AutoFitGridRecyclerView's bottom padding to an integer held by a
 * PlayerDimensionsViewModel. setPlayerState(), also reached through setVariable() id 1, registers
 * the model in observable slot 0, stores it and sets bit 0x1. Value changes of that model set 0x1
 * again through onFieldChange(). executeBindings() snapshots and clears the bits and, when 0x1 or
 * the full-rebind bit 0x2 is set, reads the model's value and passes it as the padding.
 */
package app.binding;

import android.view.View;

import de.br.radio.binding.BindingAdaptersKt;
import de.br.radio.ui.common.recycler.view.AutoFitGridRecyclerView;
import de.br.radio.ui.player.PlayerDimensionsViewModel;

public final class PlayerGridBinding extends AutoFitGridBinding {

    /**
     * Bits: 0x1 player state, 0x2 invalidate all. The field starts at 0 because the constructor
     * does not call invalidateAll().
     */
    public long dirtyFlags;

    public PlayerGridBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, AutoFitGridRecyclerView recyclerView) {
        super(bindingComponent, root
            , recyclerView
        );
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            // Routed through setPlayerState(), so setVariable() also registers slot 0.
            setPlayerState((PlayerDimensionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setPlayerState(PlayerDimensionsViewModel PlayerState) {
        // Registered as observable slot 0, so onFieldChange() with localFieldId 0 and fieldId 0 marks it dirty
        // again.
        updateLiveDataRegistration(0, PlayerState);
        this.mPlayerState = PlayerState;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            // Slot 0 is the only slot; any other localFieldId reports no change.
            return false;
        }
        PlayerDimensionsViewModel playerState = (PlayerDimensionsViewModel) object;
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PlayerDimensionsViewModel playerState = this.mPlayerState;
        // 0x3 covers a playerState change (0x1) or a full rebind (0x2). A null playerState passes
        // null to safeUnbox().
        long playerStateDirty = dirtyFlags & 0x3L;
        // Example: with a player state whose value is 120 and flags of 0x1, 0x1 & 0x3 is nonzero,
        // so safeUnbox() gives 120 and the padding becomes 120. A missing state or value unboxes
        // to 0 padding.
        int isAdEnabledIntValueOfPlayerState = playerStateDirty != 0L
                ? androidx.databinding.ViewDataBinding.safeUnbox(playerState != null ? (Integer) playerState.getValue() : null)
                : 0;
        if (playerStateDirty != 0L) {
            BindingAdaptersKt.setBottomPadding(this.recyclerView,
                    isAdEnabledIntValueOfPlayerState);
        }
    }
}
