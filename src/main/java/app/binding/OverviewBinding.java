/*
 * Binds an overview page from a PlayerDimensionsViewModel and an OverviewViewModel, turning them
 * into the loading view's visibility, the recycler's bottom padding and the refresh indicator. It
 * observes the player model and the item's state and refreshFlag LiveData. Setters and
 * onFieldChange() only set bits in mDirtyFlags and request a rebind; executeBindings() snapshots
 * and clears those bits, then applies only the updates whose masks overlap them. The included
 * toolbar binding is invalidated, checked for pending work, given the lifecycle owner and executed
 * together with this one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import de.br.radio.binding.BindingAdaptersKt;
import de.br.radio.ui.common.recycler.view.AutoFitInboxRecyclerView;
import de.br.radio.ui.common.views.LoadingView;
import de.br.radio.ui.common.views.NestableCoordinatorLayout;
import de.br.radio.ui.overview.OverviewViewModel;
import de.br.radio.ui.player.PlayerDimensionsViewModel;

import me.saket.inboxrecyclerview.page.ExpandablePageLayout;

public final class OverviewBinding extends AbstractPageBinding  {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots: slot 0 is the root, and its include_toolbar include goes into slot
        // 6 with the listed layout id.
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {6},
            new int[] {2131558548});
        // Maps the page toolbar and refresh layout view ids to binding slots 5 and 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.br.radio.R.id.page_toolbar, 5);
        sViewsWithIds.put(de.br.radio.R.id.refresh_layout, 7);
    }

    public OverviewBinding(DataBindingComponent bindingComponent, View root, LinearLayout rootLayout,
            NestableCoordinatorLayout rootCoordinator, ExpandablePageLayout inboxPageLayout,
            LoadingView loadingView, StationActionBinding pageToolbar, AutoFitInboxRecyclerView recyclerView,
            SwipeRefreshLayout refreshLayout, ToolbarBinding toolbarInclude) {
        super(bindingComponent, root, rootLayout, rootCoordinator, inboxPageLayout, loadingView, pageToolbar,
            recyclerView, refreshLayout, toolbarInclude);
    }

    /**
     * Sets only bit 0x20. That bit is part of every mask in executeBindings() (0x24, 0x31, 0x38), so the next
     * pass applies all three view updates.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Id 1 takes the player model and id 22 the overview item; any other id leaves both
            // alone and returns false.
            if (1 == variableId) {
                setPlayerViewModel((PlayerDimensionsViewModel) variable);
            }
            else if (22 == variableId) {
                setOverviewItem((OverviewViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Local id 2 here must match case 2 in onFieldChange(), which sets the same 0x4 bit on later changes of
     * this model.
     */
    @Override
    public final void setPlayerViewModel(PlayerDimensionsViewModel PlayerViewModel) {
        updateLiveDataRegistration(2, PlayerViewModel);
        this.playerViewModel = PlayerViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // This is the same id that setVariable() maps to this setter.
        notifyPropertyChanged(1);
        requestRebind();
    }

    /**
     * The item is not passed to updateLiveDataRegistration() here. Its state and refreshFlag fields go to updateLiveDataRegistration() under ids 0
     * and 3 inside executeBindings(), because bit 0x10 is in both of those masks.
     */
    @Override
    public final void setOverviewItem(OverviewViewModel OverviewItem) {
        this.overviewItem = OverviewItem;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar include gets the same owner, so its LiveData observers follow this
        // lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 3 map to bits 0x1, 0x2, 0x4 and 0x8. Each reacts only to field id 0 and
        // returns whether a bit was set.
        switch (localFieldId) {
            case 0 : {
                MutableLiveData stateFlag = (MutableLiveData) object;
                return onChangeStateFlag(fieldId);
            }
            case 1 : {
                ToolbarBinding toolbar = (ToolbarBinding) object;
                return onChangeToolbarInclude(fieldId);
            }
            case 2 : {
                PlayerDimensionsViewModel playerFlag = (PlayerDimensionsViewModel) object;
                return onChangePlayerFlag(fieldId);
            }
            case 3 : {
                MutableLiveData refreshFlag = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }
    public final boolean onChangeStateFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2 is in none of the masks that executeBindings() reads, so it only marks the binding
     * as pending and starts a pass.
     */
    public final boolean onChangeToolbarInclude(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangePlayerFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Bits are copied and cleared under the lock, so changes that arrive during the pass set
        // fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PlayerDimensionsViewModel playerViewModel = this.playerViewModel;
        OverviewViewModel overviewItem = this.overviewItem;
        // Mask 0x24 is the player bit 0x4 plus the full-pass bit 0x20. With no player model,
        // safeUnbox turns the null into a padding of 0.
        long playerChanged = 0x24L & dirtyFlags;
        int playerViewModelGetBottomPadding = playerChanged != 0L
            ? ViewDataBinding.safeUnbox(playerViewModel != null ? (Integer) playerViewModel.getValue() : null) : 0;
        int stateFlagGetValue = 0;
        boolean refreshFlagGetValue = false;

        // The outer mask 0x39 is the union of 0x31 and 0x38. For example, setOverviewItem() sets
        // 0x10, which matches both inner masks, so both LiveData are registered again. A change of
        // the refresh LiveData alone sets 0x8, which matches only 0x38 and leaves the visibility
        // untouched.
        if ((dirtyFlags & 0x39L) != 0L) {
            if ((dirtyFlags & 0x31L) != 0L) {
                // A null item still hands null to updateLiveDataRegistration() under local id 0.
                MutableLiveData stateFlag = overviewItem != null ? overviewItem.state : null;
                updateLiveDataRegistration(0, stateFlag);
                // A missing item or an empty state reads as 0 through safeUnbox, and that 0
                // (View.VISIBLE) goes straight to setVisibility().
                stateFlagGetValue = ViewDataBinding.safeUnbox(stateFlag != null ? (Integer) stateFlag.getValue() : null);
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                MutableLiveData refreshFlag = overviewItem != null ? overviewItem.refreshFlag : null;
                updateLiveDataRegistration(3, refreshFlag);
                // A missing item or value reads as false, which turns the refresh indicator off.
                refreshFlagGetValue = ViewDataBinding.safeUnbox(refreshFlag != null ? (Boolean) refreshFlag.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            // The Integer from the state LiveData is used directly as a View visibility constant.
            this.loadingView.setVisibility(stateFlagGetValue);
        }
        if (playerChanged != 0L) {
            BindingAdaptersKt.setBottomPadding(this.recyclerView, playerViewModelGetBottomPadding);
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            this.refreshLayout.setRefreshing(refreshFlagGetValue);
        }
        // The toolbar include is executed on every pass, whatever bits were set here.
        executeBindingsOn(toolbar);
    }
    // dirty flag bits: 0x1 state, 0x2 toolbar include, 0x4 player, 0x8 refresh flag, 0x10 overview item
    public long mDirtyFlags;
}
