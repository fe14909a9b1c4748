/*
 * Binds a grid list to a PlayerDimensionsViewModel, whose integer value becomes the recycler's
 * bottom padding. The padding is applied again when the model is replaced through setPlayer() or
 * when it reports a change. setPlayer() and onFieldChange() set bit 0x1 and request a rebind.
 * executeBindings() snapshots and clears the bits and applies the padding if 0x1 or the full-pass
 * bit 0x2 is set. The refresh layout is held but not bound here.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.br.radio.binding.BindingAdaptersKt;
import de.br.radio.ui.common.recycler.view.AutoFitGridRecyclerView;
import de.br.radio.ui.player.PlayerDimensionsViewModel;

public final class PlayerListBinding extends PlayerListBindingBase  {

    public PlayerListBinding(DataBindingComponent bindingComponent, View root, AutoFitGridRecyclerView recyclerView,
            SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, recyclerView, refreshLayout);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-pass bit. The mask 0x3 in executeBindings() includes it, so the first pass
                // applies the padding.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only id 1 is accepted, and it is also the id that setPlayer() notifies.
            if (1 == variableId) {
                setPlayer((PlayerDimensionsViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public final void setPlayer(PlayerDimensionsViewModel player) {
        // Local id 0 must match the single id handled in onFieldChange(), which sets the same 0x1 bit on later
        // changes.
        updateLiveDataRegistration(0, player);
        this.mPlayerState = player;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // The player model is the only registration, under local id 0. Any other local id or field
        // id leaves the flags unchanged and returns false.
        if (localFieldId != 0) {
            return false;
        }
        PlayerDimensionsViewModel player = (PlayerDimensionsViewModel) object;
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits under the lock keeps a change that arrives mid-pass for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PlayerDimensionsViewModel player = mPlayerState;
        // Example: after setPlayer() the bits are 0x1, and 0x1 & 0x3 is non-zero, so a value of 48
        // passes 48 to setBottomPadding(). A null model or value passes 0.
        long playerChanged = dirtyFlags & 0x3L;
        int playerGetBottomPadding = playerChanged != 0L
            ? ViewDataBinding.safeUnbox(player != null ? (Integer) player.getValue() : null) : 0;
        if (playerChanged != 0L) {
            BindingAdaptersKt.setBottomPadding(this.recyclerView, playerGetBottomPadding);
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
