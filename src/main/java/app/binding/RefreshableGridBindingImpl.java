/*
 * Binds a PlayerDimensionsViewModel value to the grid's bottom padding and a HighlightViewModel's
 * isGlobalLoading LiveData to the loading view's visibility. Bit 0x1 marks the player, 0x2 the
 * loading value, 0x4 the highlight and 0x8 invalidateAll; the padding is redone for mask 0x9 and
 * the loading view for 0xe. The player is observed in slot 0 as soon as it is set, while the
 * loading LiveData is registered in slot 1 only when executeBindings reads it.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.br.radio.binding.BindingAdaptersKt;
import de.br.radio.ui.common.recycler.view.AutoFitGridRecyclerView;
import de.br.radio.ui.common.views.LoadingView;
import de.br.radio.ui.player.PlayerDimensionsViewModel;
import de.br.radio.ui.station.children.highlight.HighlightViewModel;
import de.br.radio.viewmodel.BaseViewModel;

public final class RefreshableGridBindingImpl extends RefreshableGridBinding {

  public RefreshableGridBindingImpl(DataBindingComponent component, View root,
        LoadingView loadingView, AutoFitGridRecyclerView recyclerView,
        SwipeRefreshLayout refreshLayout) {
    super(component, root, loadingView, recyclerView, refreshLayout);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // 0x8 lies in both masks, 0x9 and 0xe, so a full invalidation redoes the padding and the
      // loading view.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      setPlayer((PlayerDimensionsViewModel) variable);
    }
    else if (22 == variableId) {
      setHighlight((HighlightViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setPlayer(PlayerDimensionsViewModel Player) {
    // Slot 0 makes changes to the player come back through onFieldChange with localFieldId 0, which sets bit
    // 0x1.
    updateLiveDataRegistration(0, Player);
    this.playerData = Player;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    requestRebind();
  }
  @Override
  public final void setHighlight(HighlightViewModel Highlight) {
    // The highlight itself is not observed; bit 0x4 makes the next pass read and register its
    // isGlobalLoading LiveData.
    this.highlightData = Highlight;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(22);
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning true makes the library schedule a rebind; false leaves the binding as it is.
    switch (localFieldId) {
      case 0 : {
        PlayerDimensionsViewModel player = (PlayerDimensionsViewModel) object;
        return onChangePlayerSpanCount(fieldId);
      }
      case 1 : {
        MutableLiveData highlightIsGlobalLoading = (MutableLiveData) object;
        boolean changed = false;
        if (fieldId == 0) {
          synchronized(this) {
            dirtyFlags |= 0x2L;
            changed = true;
          }
        }
        return changed;
      }
    }
    return false;
  }
  /**
   * Handles slot 0: a change reported with fieldId 0 sets bit 0x1 so the next pass reapplies the
   * padding.
   */
  public final boolean onChangePlayerSpanCount(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
          return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MutableLiveData player = this.playerData;
    BaseViewModel highlight = this.highlightData;
    int loadingViewVisibility = 0;
    Boolean highlightIsGlobalLoadingDefault = null;
    // safeUnbox turns a null player or null value into 0, and the value is read only when bit 0x1
    // or 0x8 is set; a player holding 24 passes 24 to setBottomPadding.
    int playerSpanCount = (dirtyFlags & 0x9L) != 0
        ? ViewDataBinding.safeUnbox(player != null ? (Integer) player.getValue() : null) : 0;
    long loadingDirtyFlags = dirtyFlags & 0xeL;

    if (loadingDirtyFlags != 0) {
      androidx.lifecycle.LiveData highlightIsGlobalLoading;
      if (highlight != null) {
        highlightIsGlobalLoading = highlight.isGlobalLoading;
      } else {
        highlightIsGlobalLoading = null;
      }
      // Registering on each pass points slot 1 at the current highlight's LiveData, so the
      // previous one stops marking this binding dirty; a null LiveData clears the slot.
      updateLiveDataRegistration(1, highlightIsGlobalLoading);
      // A null highlight, or a LiveData with no value yet, unboxes to false.
      boolean isGlobalLoading = ViewDataBinding.safeUnbox(highlightIsGlobalLoading != null
          ? (Boolean) highlightIsGlobalLoading.getValue() : highlightIsGlobalLoadingDefault);
      if (loadingDirtyFlags != 0) {
        dirtyFlags |= isGlobalLoading ? 0x20L : 0x10L;
      }
      // the loading view is only shown while the highlight is loading
      if (!isGlobalLoading) {
        loadingViewVisibility = View.GONE;
      }
    }
    // Example: the LiveData turns true, onFieldChange sets 0x2, 0x2 & 0xe is nonzero, and
    // visibility 0 shows the view while the padding, masked by 0x9, is skipped.
    if ((dirtyFlags & 0xeL) != 0) {
      this.loadingView.setVisibility(loadingViewVisibility);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      // A bottom padding of 0 is passed when no player is set.
      BindingAdaptersKt.setBottomPadding(this.recyclerView, playerSpanCount);
    }
  }

  /**
   * Set under the binding's lock by the setters and onFieldChange, then taken and cleared at the
   * start of executeBindings.
   */
  public long dirtyFlags;
}
