/*
 * Base binding for a station grid screen: it keeps the auto-fitting RecyclerView, the included
 * toolbar's own binding and a PlayerDimensionsViewModel, and leaves setViewModel to the concrete
 * binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.br.radio.ui.common.recycler.view.AutoFitGridRecyclerView;
import de.br.radio.ui.player.PlayerDimensionsViewModel;

public abstract class StationGridBinding extends ViewDataBinding {
    public PlayerDimensionsViewModel viewModel;
    public final AutoFitGridRecyclerView recyclerView;
    public final ToolbarBinding includedToolbar;

    public StationGridBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            AutoFitGridRecyclerView recyclerView, ToolbarBinding includedToolbar) {
        // Two observable slots are reserved for the concrete binding.
        super(bindingComponent, root, 2);
        this.recyclerView = recyclerView;
        this.includedToolbar = includedToolbar;
    }

    public abstract void setViewModel(PlayerDimensionsViewModel viewModel);
}
