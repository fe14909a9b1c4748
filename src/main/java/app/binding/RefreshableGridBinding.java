/*
 * Abstract binding for a swipe-to-refresh grid with a loading view, holding a player dimensions
 * model and a highlight model that a subclass sets and binds. The 2 given to ViewDataBinding
 * reserves two observable slots, which the subclass uses for the player and for the highlight's
 * loading LiveData.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.br.radio.ui.common.recycler.view.AutoFitGridRecyclerView;
import de.br.radio.ui.common.views.LoadingView;
import de.br.radio.ui.player.PlayerDimensionsViewModel;
import de.br.radio.ui.station.children.highlight.HighlightViewModel;

public abstract class RefreshableGridBinding extends ViewDataBinding {

  public RefreshableGridBinding(DataBindingComponent bindingComponent, View root,
        LoadingView loadingView, AutoFitGridRecyclerView recyclerView,
        SwipeRefreshLayout refreshLayout) {
    super(bindingComponent, root, 2);
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setPlayer(PlayerDimensionsViewModel player);

  public abstract void setHighlight(HighlightViewModel highlight);

  /** The models last set with setPlayer / setHighlight. */
  public PlayerDimensionsViewModel getPlayer() {
    // Plain field reads with no registration or rebind; each returns null before a value has been
    // stored.
    return playerData;
  }

  public HighlightViewModel getHighlight() {
    return highlightData;
  }

  /**
   * Written by the subclass setters; a direct write to these public fields sets no dirty bit and
   * requests no rebind.
   */
  public HighlightViewModel highlightData;
  public PlayerDimensionsViewModel playerData;
  public final LoadingView loadingView;
  public final AutoFitGridRecyclerView recyclerView;
  public final SwipeRefreshLayout refreshLayout;
}
