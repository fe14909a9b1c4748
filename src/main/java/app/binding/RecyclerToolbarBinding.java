/*
 * Base binding for a screen with an auto-fit grid recycler under an included toolbar, with a
 * PlayerDimensionsViewModel variable. RecyclerToolbarBindingImpl uses its two observable slots:
 * slot 0 for the included toolbar binding and slot 1 for the player.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.br.radio.ui.common.recycler.view.AutoFitGridRecyclerView;
import de.br.radio.ui.player.PlayerDimensionsViewModel;

public abstract class RecyclerToolbarBinding extends ViewDataBinding {
    public final AutoFitGridRecyclerView recyclerView;
    public final ToolbarBinding toolbar;
    public PlayerDimensionsViewModel player;

    public abstract void setPlayer(PlayerDimensionsViewModel playerDimensionsViewModel);

    public RecyclerToolbarBinding(DataBindingComponent component, View view, AutoFitGridRecyclerView autoFitGridRecyclerView, ToolbarBinding toolbarBinding) {
        super(component, view, 2);
        this.recyclerView = autoFitGridRecyclerView;
        this.toolbar = toolbarBinding;
    }

}
