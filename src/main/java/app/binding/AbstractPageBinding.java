/*
 * Abstract base for a page binding that holds the page's views and two nested bindings, plus the
 * player-dimension and overview view models. Subclasses implement the two abstract setters. The
 * getters and setViewModel() expose the same views and setter under other names, so callers
 * written against either naming reach one set of fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.br.radio.ui.common.recycler.view.AutoFitInboxRecyclerView;
import de.br.radio.ui.common.views.LoadingView;
import de.br.radio.ui.common.views.NestableCoordinatorLayout;
import de.br.radio.ui.overview.OverviewViewModel;
import de.br.radio.ui.player.PlayerDimensionsViewModel;

import me.saket.inboxrecyclerview.page.ExpandablePageLayout;

public abstract class AbstractPageBinding extends androidx.databinding.ViewDataBinding {

    public abstract void setPlayerViewModel(PlayerDimensionsViewModel playerViewModel);

    public abstract void setOverviewItem(OverviewViewModel overviewItem);

    public AbstractPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            LinearLayout container, NestableCoordinatorLayout coordinator, ExpandablePageLayout pageLayout,
            LoadingView loadingView, StationActionBinding header, AutoFitInboxRecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
            ToolbarBinding toolbar) {
        // Reserves 4 local-field slots. A subclass's onFieldChange() must handle localFieldId 0 through 3.
        super(bindingComponent, root, 4);
        this.container = container;
        this.coordinator = coordinator;
        this.pageLayout = pageLayout;
        this.loadingView = loadingView;
        this.header = header;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    public final LinearLayout container;
    public final NestableCoordinatorLayout coordinator;
    public final ExpandablePageLayout pageLayout;
    public final LoadingView loadingView;
    /**
     * A nested binding, not a view; the header's own views are reached through it.
     */
    public final StationActionBinding header;
    public final AutoFitInboxRecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final ToolbarBinding toolbar;
    /**
     * Not final, unlike the views, so it can change after construction.
     */
    public PlayerDimensionsViewModel playerViewModel;
    public OverviewViewModel overviewItem;

    // Names the overview screen uses for these views and its view model.
    public AutoFitInboxRecyclerView getRecycler() {
        return recyclerView;
    }

    public ToolbarBinding getToolbarLayout() {
        return toolbar;
    }

    public ExpandablePageLayout getExpandLayout() {
        return pageLayout;
    }

    public StationActionBinding getBanner() {
        return header;
    }

    /**
     * Forwards to the abstract setOverviewItem(), so whatever flagging and rebinding the subclass
     * does happens the same way on either call.
     */
    public void setViewModel(OverviewViewModel viewModel) {
        setOverviewItem(viewModel);
    }

}
