/*
 * Holds the views of a broadcast card layout: badge, logo, cover image, title, subtitle, two side
 * texts and a playback button. It also keeps two LiveData values, a live state and a footer state,
 * that concrete subclasses set through the abstract setters. The superclass reserves two local
 * observable fields, one for each LiveData this class exposes.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import de.br.radio.ui.common.image.UrlImageView;
import de.br.radio.ui.common.views.BlockedInfoIconView;
import de.br.radio.ui.common.views.DynamicWidthCardView;
import de.br.radio.ui.common.views.PlaybackFab;

public abstract class BroadcastCardBaseBinding extends ViewDataBinding  {
    public BroadcastCardBaseBinding(DataBindingComponent bindingComponent, View root, BlockedInfoIconView badgeView, ImageView logoView, TextView titleView, UrlImageView coverImage, DynamicWidthCardView cardView, TextView subtitleView, PlaybackFab playbackFab, TextView leftTextView, TextView rightTextView) {
        // Count 2 allows observables at indexes 0 and 1, enough to observe both LiveData fields.
        super(bindingComponent, root, 2);
        this.badgeView = badgeView;
        this.logoView = logoView;
        this.titleView = titleView;
        this.coverImage = coverImage;
        this.cardView = cardView;
        this.subtitleView = subtitleView;
        this.playbackFab = playbackFab;
        this.leftTextView = leftTextView;
        this.rightTextView = rightTextView;
    }

    /**
     * The concrete binding implements this setter. It must store the value, mark its dirty bits
     * and request a rebind, as PlayCardBinding.setPlayerState does for its own variable.
     */
    public abstract void setLiveState(LiveData liveState);

    public abstract void setFooterState(LiveData footerState);

    public final UrlImageView coverImage;

    public LiveData liveState;
    public final TextView subtitleView;

    public final TextView leftTextView;

    public final PlaybackFab playbackFab;

    public final TextView rightTextView;
    public final ImageView logoView;
    public final BlockedInfoIconView badgeView;

    public LiveData footerState;
    public final DynamicWidthCardView cardView;
    public final TextView titleView;
}
