/*
 * Base binding for the station list screen, holding a coordinator layout, an auto-fitting
 * RecyclerView, the included toolbar's own binding and a PlayerDimensionsViewModel; setViewModel
 * is left to the concrete binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.br.radio.ui.common.recycler.view.AutoFitGridRecyclerView;
import de.br.radio.ui.common.views.NestableCoordinatorLayout;
import de.br.radio.ui.player.PlayerDimensionsViewModel;

public abstract class StationListBinding extends ViewDataBinding {
    public PlayerDimensionsViewModel viewModel;
    public final NestableCoordinatorLayout coordinator;
    public final AutoFitGridRecyclerView recyclerView;
    public final ToolbarBinding includedToolbar;

    public StationListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            NestableCoordinatorLayout coordinator, AutoFitGridRecyclerView recyclerView,
            ToolbarBinding includedToolbar) {
        // Two observable slots: the concrete binding uses slot 0 for the toolbar binding and slot
        // 1 for the view model.
        super(bindingComponent, root, 2);
        this.coordinator = coordinator;
        this.recyclerView = recyclerView;
        this.includedToolbar = includedToolbar;
    }

    public abstract void setViewModel(PlayerDimensionsViewModel viewModel);
}
