package app.binding;

import android.view.View;

import androidx.databinding.f_2;
import androidx.databinding.t_2;

import de.br.radio.ui.common.recycler.view.AutoFitGridRecyclerView;
import de.br.radio.ui.player.PlayerDimensionsViewModel;

/**
 * A recycler under an included toolbar binding. The 2 passed to super matches the impl's slots 0
 * (toolbar) and 1 (player).
 */
public abstract class RecyclerToolbarBinding extends t_2 {
    public final AutoFitGridRecyclerView recyclerView;
    public final ToolbarBinding toolbar;
    public PlayerDimensionsViewModel player;

    public abstract void setPlayer(PlayerDimensionsViewModel playerDimensionsViewModel);

    public RecyclerToolbarBinding(f_2 component, View view, AutoFitGridRecyclerView autoFitGridRecyclerView, ToolbarBinding toolbarBinding) {
        super(view, 2, component);
        this.recyclerView = autoFitGridRecyclerView;
        this.toolbar = toolbarBinding;
    }

}
