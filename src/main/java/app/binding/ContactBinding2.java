/*
 * Base binding for the contact screen: a cable view, a loading view, a container, an image and an
 * auto-fit grid, with a ContactViewModel and a PlayerDimensionsViewModel as variables.
 * ContactBindingImpl implements both setters and uses the two observable slots reserved here: slot
 * 0 for the player and slot 1 for the contact's loading LiveData.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.br.radio.ui.common.recycler.view.AutoFitGridRecyclerView;
import de.br.radio.ui.common.views.LoadingView;
import de.br.radio.ui.common.views.PhoneCableView;
import de.br.radio.ui.player.PlayerDimensionsViewModel;
import de.br.radio.ui.station.children.contact.ContactViewModel;

public abstract class ContactBinding2 extends ViewDataBinding {
    public final PhoneCableView cableView;
    public final FrameLayout container;
    public final AutoFitGridRecyclerView gridView;
    public final ImageView imageView;
    public final LoadingView loadingView;
    public ContactViewModel contact;
    public PlayerDimensionsViewModel player;

    public abstract void setContact(ContactViewModel contactViewModel);

    public abstract void setPlayer(PlayerDimensionsViewModel playerDimensionsViewModel);

    public ContactBinding2(DataBindingComponent component, View root, PhoneCableView cableView, LoadingView loadingView, FrameLayout container, ImageView imageView, AutoFitGridRecyclerView gridView) {
        // Two observable slots, one for each LiveData that ContactBindingImpl watches.
        super(component, root, 2);
        this.cableView = cableView;
        this.loadingView = loadingView;
        this.container = container;
        this.imageView = imageView;
        this.gridView = gridView;
    }

}
