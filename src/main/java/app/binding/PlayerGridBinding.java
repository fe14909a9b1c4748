package app.binding;

import android.view.View;

import de.br.radio.binding.BindingAdapters;
import de.br.radio.ui.common.recycler.view.AutoFitGridRecyclerView;
import de.br.radio.ui.player.PlayerState;

public final class PlayerGridBinding extends AutoFitGridBinding {

    /**
     * Dirty bits: 0x1 playerState, 0x2 invalidate all.
     */
    public long dirtyFlags;

    public PlayerGridBinding(androidx.databinding.f_2 bindingComponent, View root, AutoFitGridRecyclerView recyclerView) {
        super(bindingComponent, root
            , recyclerView
        );
    }

    @Override
    public final void i() {
        synchronized(this) {
            dirtyFlags = 2L;
        }
        q();
    }

    @Override
    public final boolean h() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean z(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setPlayerState((PlayerState) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setPlayerState(PlayerState PlayerState) {
        // Registered as observable slot 0, so o() with localFieldId 0 and fieldId 0 marks it dirty
        // again.
        A(0, PlayerState);
        this.mPlayerState = PlayerState;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        c(1);
        q();
    }

    @Override
    public final boolean o(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        PlayerState playerState = (PlayerState) object;
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void e() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PlayerState playerState = this.mPlayerState;
        // 0x3 covers a playerState change (0x1) or a full rebind (0x2). A null playerState passes
        // null to r().
        long playerStateDirty = dirtyFlags & 0x3L;
        int isAdEnabledIntValueOfPlayerState = playerStateDirty != 0L
                ? androidx.databinding.t_2.r(playerState != null ? (Integer) playerState.d() : null)
                : 0;
        if (playerStateDirty != 0L) {
            BindingAdapters.setBottomPadding(isAdEnabledIntValueOfPlayerState,
                    this.recyclerView);
        }
    }
}
