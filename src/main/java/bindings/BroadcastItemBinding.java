/*
 * Exposes the views of one broadcast list entry as final fields: artwork, name, subtitle, time,
 * duration, redraw container and card. It also declares two mutable fields that a caller fills in
 * after construction.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import de.br.radio.ui.common.views.AutoRedrawElementContainer;
import broadcastlist.BroadcastListItem;

public abstract class BroadcastItemBinding extends androidx.databinding.ViewDataBinding {

    public final ImageView artworkView;
    /**
     * The constructor does not set this field or imageLoader, so both stay null until something
     * assigns them.
     */
    public androidx.lifecycle.MutableLiveData broadcastLiveData;
    public BroadcastListItem imageLoader;
    public final TextView nameView;
    public final TextView subtitleView;
    public final AutoRedrawElementContainer redrawContainer;
    public final TextView timeView;
    public final TextView durationView;
    public final com.google.android.material.card.MaterialCardView cardView;

    public BroadcastItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, ImageView artwork, TextView name, TextView subtitle, AutoRedrawElementContainer container, TextView time, TextView duration, MaterialCardView card) {
        // Passes 1 as the count of observed fields, which leaves room for the concrete binding to
        // track one observable.
        super(bindingComponent, view, 1);
        artworkView = artwork;
        nameView = name;
        subtitleView = subtitle;
        redrawContainer = container;
        timeView = time;
        durationView = duration;
        cardView = card;
    }
}
