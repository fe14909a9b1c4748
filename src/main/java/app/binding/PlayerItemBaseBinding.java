/*
 * Holds the views of a player list item: logo, title, subtitle, info layout, live left and right
 * texts, duration, card and the auto-redrawing player layout. It also keeps a BroadcastListItem
 * model and a live state LiveData for a subclass to bind. One local observable field is reserved.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.card.MaterialCardView;

import broadcastlist.BroadcastListItem;
import de.br.radio.ui.common.views.AutoRedrawPlayerItemLayout;

public abstract class PlayerItemBaseBinding extends ViewDataBinding  {
    public PlayerItemBaseBinding(DataBindingComponent bindingComponent, View root, ImageView logoView, TextView titleView, LinearLayout infoLayout, TextView subtitleView, AutoRedrawPlayerItemLayout playerLayout, TextView liveLeftView, TextView liveRightView, TextView durationView, MaterialCardView cardView) {
        // Count 1 limits a subclass to registering a single observable, at index 0.
        super(bindingComponent, root, 1);
        this.logoView = logoView;
        this.titleView = titleView;
        this.infoLayout = infoLayout;
        this.subtitleView = subtitleView;
        this.playerLayout = playerLayout;
        this.liveLeftView = liveLeftView;
        this.liveRightView = liveRightView;
        this.durationView = durationView;
        this.cardView = cardView;
    }

    public final LinearLayout infoLayout;
    public final MaterialCardView cardView;
    /**
     * Mutable, unlike the view references; it stays null until a subclass assigns it.
     */
    public LiveData liveState;
    public BroadcastListItem playerItemModel;
    public final TextView titleView;

    public final ImageView logoView;
    public final TextView liveLeftView;

    public final TextView liveRightView;
    public final TextView durationView;
    public final AutoRedrawPlayerItemLayout playerLayout;
    public final TextView subtitleView;
}
