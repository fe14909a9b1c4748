/*
 * Base binding for a program list screen, made up of a coordinator root, a nested program app bar
 * binding, a loading view, a recycler view and a swipe-to-refresh container. It carries a
 * ProgramViewModel and a PlayerDimensionsViewModel, and subclasses implement both setters. The
 * superclass reserves four local observable fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.br.radio.ui.common.recycler.view.AutoFitInboxRecyclerView;
import de.br.radio.ui.common.views.LoadingView;
import de.br.radio.ui.common.views.NestableCoordinatorLayout;
import de.br.radio.ui.player.PlayerDimensionsViewModel;
import de.br.radio.ui.station.children.program.ProgramViewModel;

public abstract class PlaylistBaseBinding extends ViewDataBinding  {
    public PlaylistBaseBinding(DataBindingComponent bindingComponent, View root, NestableCoordinatorLayout rootLayout, ProgramBindingBase appBar, LoadingView loadingView, AutoFitInboxRecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        super(bindingComponent, root, 4);
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
    public ProgramViewModel programViewModel;

    public final NestableCoordinatorLayout rootLayout;

    public PlayerDimensionsViewModel playerViewModel;

    /**
     * A binding object rather than a view, so the included app bar brings its own views and
     * bindings.
     */
    public final ProgramBindingBase appBar;

    public final LoadingView loadingView;

    /**
     * Abstract so the concrete binding decides how a new view model is stored and which dirty bits
     * it marks.
     */
    public abstract void setProgramViewModel(ProgramViewModel programViewModel);

    public final AutoFitInboxRecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public abstract void setPlayerViewModel(PlayerDimensionsViewModel playerViewModel);
}
