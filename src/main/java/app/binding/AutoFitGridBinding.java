/*
 * Abstract data-binding base for a layout that holds one AutoFitGridRecyclerView and a
 * player-dimensions model in mPlayerState. A subclass such as PlayerGridBinding implements
 * setPlayerState() and turns the model into padding.
 */
package app.binding;

import android.view.View;

import de.br.radio.ui.common.recycler.view.AutoFitGridRecyclerView;
import de.br.radio.ui.player.PlayerDimensionsViewModel;

public abstract class AutoFitGridBinding extends androidx.databinding.ViewDataBinding {

    public PlayerDimensionsViewModel mPlayerState;

    public final AutoFitGridRecyclerView recyclerView;

    public AutoFitGridBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
        , AutoFitGridRecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, 1);

        this.recyclerView = recyclerView;
    }

    public abstract void setPlayerState(PlayerDimensionsViewModel playerState);
}
