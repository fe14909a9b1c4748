/*
 * Abstract data-binding base for a broadcast header card. It holds the eight views of the layout
 * and two MutableLiveData variables whose setters a subclass implements. ProgramDetailBinding5
 * includes it and passes its own title and color LiveData into these setters whenever its matching
 * bits are dirty.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import de.br.radio.ui.common.image.UrlImageView;
import de.br.radio.ui.common.views.PlaybackFab;

public abstract class BroadcastHeaderBinding extends androidx.databinding.ViewDataBinding {

    public androidx.lifecycle.MutableLiveData mBroadcastTitle;

    public androidx.lifecycle.MutableLiveData mBroadcastImage;

    public final ImageView logo;
    public final TextView title;
    public final UrlImageView image;
    public final CardView cardView;
    public final TextView subtitle;
    public final PlaybackFab playbackFab;
    public final TextView secondaryText;
    public final TextView tertiaryText;

    public BroadcastHeaderBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
        , ImageView logo
        , TextView title
        , UrlImageView image
        , CardView cardView
        , TextView subtitle
        , PlaybackFab playbackFab
        , TextView secondaryText
        , TextView tertiaryText
    ) {
        // Reserves two observable slots in which a subclass can register LiveData.
        super(_bindingComponent, _root, 2);

        this.logo = logo;
        this.title = title;
        this.image = image;
        this.cardView = cardView;
        this.subtitle = subtitle;
        this.playbackFab = playbackFab;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    /**
     * ProgramDetailBinding5 passes its title LiveData, the BroadcastEventInfo holder, here when
     * its title or full-rebind bits are set.
     */
    public abstract void setBroadcastTitle(androidx.lifecycle.MutableLiveData BroadcastTitle);

    /**
     * ProgramDetailBinding5 passes its colorData LiveData here, the Station holder it also reads
     * to compute its link color.
     */
    public abstract void setBroadcastImage(androidx.lifecycle.MutableLiveData BroadcastImage);
}
