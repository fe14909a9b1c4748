/*
 * Holds a grid recycler and a swipe refresh layout, plus the PlayerDimensionsViewModel that
 * setPlayer() stores in mPlayerState and getPlayer() returns. One local observable slot is
 * reserved, which PlayerListBinding uses for the model under id 0.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.br.radio.ui.common.recycler.view.AutoFitGridRecyclerView;
import de.br.radio.ui.player.PlayerDimensionsViewModel;

public abstract class PlayerListBindingBase extends ViewDataBinding {
  public PlayerDimensionsViewModel mPlayerState;

  public PlayerListBindingBase(DataBindingComponent _bindingComponent, View _root,
      AutoFitGridRecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, 1);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setPlayer(PlayerDimensionsViewModel player);

  /** The model last set with setPlayer. */
  public PlayerDimensionsViewModel getPlayer() {
    return mPlayerState;
  }

  public final AutoFitGridRecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;
}
