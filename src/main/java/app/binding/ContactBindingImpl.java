/*
 * Pushes the player's bottom padding onto the grid and the contact's global-loading state onto the
 * loading view. Setters and LiveData callbacks only set dirty bits and request a rebind.
 * executeBindings() later takes and clears the bits under the lock and updates only the views
 * whose masks match. Setting a player registers it in slot 0. Slot 1 is re-pointed at the current
 * contact's isGlobalLoading on every pass that touches loading, so replacing the contact moves the
 * observation with it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.br.radio.binding.BindingAdaptersKt;

import de.br.radio.ui.common.recycler.view.AutoFitGridRecyclerView;
import de.br.radio.ui.common.views.LoadingView;
import de.br.radio.ui.common.views.PhoneCableView;
import de.br.radio.ui.player.PlayerDimensionsViewModel;
import de.br.radio.ui.station.children.contact.ContactViewModel;
import de.br.radio.viewmodel.BaseViewModel;

import androidx.lifecycle.MutableLiveData;

/**
 * Dirty bits: 1 is the player, 2 is the loading LiveData's value, 4 is the contact, and 8 is a
 * full rebind from invalidateAll(). Mask 9 drives the grid padding and mask 14 drives the loading view.
 */
public final class ContactBindingImpl extends ContactBinding2 {
    /**
     * Static map of four view ids to binding indexes 3 through 6, filled in the static block.
     */
    public static final SparseIntArray indexByViewId;
    /**
     * Pending-change bits, read and written only inside synchronized (this).
     */
    public long dirtyFlags;

    public ContactBindingImpl(DataBindingComponent component, View view, PhoneCableView phoneCableView, LoadingView loadingView, FrameLayout frameLayout, ImageView imageView, AutoFitGridRecyclerView autoFitGridRecyclerView) {
        super(component, view, phoneCableView, loadingView, frameLayout, imageView, autoFitGridRecyclerView);
    }

    @Override // app.binding.ContactBinding2
    public final void setPlayer(PlayerDimensionsViewModel playerDimensionsViewModel) {
        // Slot 0 is registered with the new player, so later player changes reach onFieldChange() and set bit
        // 1.
        updateLiveDataRegistration(0, playerDimensionsViewModel);
        this.player = playerDimensionsViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Listeners are notified under variable id 1, the same id that setVariable() routes to
        // setPlayer.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override // app.binding.ContactBinding2
    public final void setContact(ContactViewModel contactViewModel) {
        this.contact = contactViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        // 22 is the id that setVariable() routes to setContact.
        notifyPropertyChanged(22);
        requestRebind();
    }

    /**
     * Called from onFieldChange() for slot 0. Only field id 0 counts as a change and marks bit 1;
     * any other id is reported as not handled.
     */
    public final boolean handlePlayerChange(int i) {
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
        // The bits are copied and then reset, so a bit set by another thread during the pass
        // survives into the next rebind.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MutableLiveData paddingLiveData = this.player;
        BaseViewModel viewModel = this.contact;
        int loadingVisibility = 0;
        Boolean noValue = null;
        // Example: after setPlayer() alone, flags is 1 and 1 & 9 is non-zero, so the player's
        // Integer value is read. A null player or a null value unboxes to 0 padding.
        int bottomPadding = (flags & 9) != 0 ? ViewDataBinding.safeUnbox(paddingLiveData != null ? (Integer) paddingLiveData.getValue() : null) : 0;
        // Example: after setContact() alone, flags is 4. 4 & 14 is non-zero while 4 & 9 is zero,
        // so only the loading view is recomputed.
        long loadingFlags = 14 & flags;
        if (loadingFlags != 0) {
            androidx.lifecycle.LiveData loadingLiveData;
            if (viewModel != null) {
                loadingLiveData = viewModel.isGlobalLoading;
            } else {
                loadingLiveData = null;
            }
            // Slot 1 follows the current contact's isGlobalLoading, so onFieldChange(1, …, 0) sets bit 2 when
            // it changes. With no contact, the slot gets null.
            updateLiveDataRegistration(1, loadingLiveData);
            // A missing contact or a null value unboxes to false.
            boolean loading = ViewDataBinding.safeUnbox(loadingLiveData != null ? (Boolean) loadingLiveData.getValue() : noValue);
            if (loadingFlags != 0) {
                if (loading) {
                    flags |= 32;
                } else {
                    flags |= 16;
                }
            }
            // Visibility is 0 (VISIBLE) while loading and 8 (GONE) otherwise. When mask 14 is
            // clear the value stays 0 but is never applied.
            if (!loading) {
                loadingVisibility = 8;
            }
        }
        if ((flags & 14) != 0) {
            this.loadingView.setVisibility(loadingVisibility);
        }
        if ((flags & 9) != 0) {
            BindingAdaptersKt.setBottomPadding(this.gridView, bottomPadding);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 8 lies in both mask 9 and mask 14, so the next pass refreshes the padding and
            // the loading view alike.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int fieldId) {
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            MutableLiveData liveData = (MutableLiveData) obj;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            }
            return false;
        }
        PlayerDimensionsViewModel playerDimensionsViewModel = (PlayerDimensionsViewModel) obj;
        return handlePlayerChange(fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int i, Object obj) {
        if (1 == i) {
            setPlayer((PlayerDimensionsViewModel) obj);
            return true;
        } else if (22 == i) {
            setContact((ContactViewModel) obj);
            return true;
        } else {
            return false;
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        indexByViewId = sparseIntArray;
        sparseIntArray.put(2131361953, 3);
        indexByViewId.put(2131362506, 4);
        indexByViewId.put(2131362507, 5);
        indexByViewId.put(2131362508, 6);
    }
}
