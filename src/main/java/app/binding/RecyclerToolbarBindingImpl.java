package app.binding;

import android.view.View;

import androidx.databinding.f_2;
import androidx.databinding.t_2;

import com.google.common.reflect.s_2;

import de.br.radio.binding.BindingAdaptersKt;
import de.br.radio.ui.common.recycler.view.AutoFitGridRecyclerView;
import de.br.radio.ui.player.PlayerDimensionsViewModel;

import androidx.lifecycle.K_2;
import androidx.lifecycle.U_2;

/**
 * Dirty bits: 1 is a change in the included toolbar, 2 is the player, and 4 is a full rebind from
 * i(). Mask 6 drives the bottom padding.
 */
public final class RecyclerToolbarBindingImpl extends RecyclerToolbarBinding {
    public static final s_2 includedLayouts;
    public long dirtyFlags;

    public RecyclerToolbarBindingImpl(f_2 component, View view, AutoFitGridRecyclerView autoFitGridRecyclerView, ToolbarBinding toolbarBinding) {
        super(component, view, autoFitGridRecyclerView, toolbarBinding);
    }

    @Override
    public final void setPlayer(PlayerDimensionsViewModel playerDimensionsViewModel) {
        // Slot 1 follows the player, so o(1, 0, …) sets bit 2.
        A(1, playerDimensionsViewModel);
        this.player = playerDimensionsViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        c(1);
        q();
    }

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
    public final void e() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        U_2 paddingLiveData = this.player;
        long playerFlags = flags & 6;
        // A null player passes a null Integer on.
        int bottomPadding = playerFlags != 0 ? t_2.r(paddingLiveData != null ? (Integer) paddingLiveData.d() : null) : 0;
        if (playerFlags != 0) {
            BindingAdaptersKt.setBottomPadding(bottomPadding, this.recyclerView);
        }
        // Runs on every pass, whatever the local flags, so the included toolbar applies its own
        // pending changes.
        this.toolbar.f();
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending here.
        if (!this.toolbar.h()) {
            return false;
        }
        return true;
    }

    @Override
    public final void i() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        // A full rebind is passed down to the include before scheduling.
        this.toolbar.i();
        q();
    }

    @Override
    public final boolean o(int i, int fieldId, Object obj) {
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

    @Override // androidx.databinding.t_2
    public final void x(K_2 owner) {
        super.x(owner);
        // The include is given the same owner as this binding.
        this.toolbar.x(owner);
    }

    @Override
    public final boolean z(int i, Object obj) {
        if (1 != i) {
            return false;
        }
        setPlayer((PlayerDimensionsViewModel) obj);
        return true;
    }

    static {
        s_2 layouts = new s_2(3);
        includedLayouts = layouts;
        // Lists include_toolbar at index 2 together with its layout id.
        layouts.T(new String[]{"include_toolbar"}, new int[]{2}, new int[]{2131558548});
    }
}
