/*
 * Abstract base for the sticky player bar binding: it holds the bar's toolbar, texts, cover image,
 * card and remaining-time view, plus the view model and a LiveData that subclasses bind.
 * setPlayerViewModel() and setPlayingState() are final forwarders to the two abstract setters, so
 * both names reach one implementation.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import de.br.radio.ui.common.image.UrlImageView;
import de.br.radio.ui.common.views.AutoRemainingDurationRedrawView;
import de.br.radio.ui.player.StickyPlayerViewModel;

public abstract class AbstractPlayerBarBinding extends androidx.databinding.ViewDataBinding {

    public AbstractPlayerBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Toolbar toolbar, View container, ImageView leftImage, ImageView rightImage, TextView titleText,
            UrlImageView coverImage, ConstraintLayout layout, CardView cardView, AutoRemainingDurationRedrawView remainingTime,
            TextView elapsedText, TextView durationText) {
        // Reserves 7 local-field slots. A subclass's onFieldChange() must handle localFieldId 0 through 6 to
        // react to each observed field.
        super(bindingComponent, root, 7);
        this.toolbar = toolbar;
        this.container = container;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.titleText = titleText;
        this.coverImage = coverImage;
        this.layout = layout;
        this.cardView = cardView;
        this.remainingTime = remainingTime;
        this.elapsedText = elapsedText;
        this.durationText = durationText;
    }

    /**
     * Takes a raw MutableLiveData, so the value type is not checked at compile time;
     * setPlayingState() feeds it.
     */
    public abstract void setLiveData(MutableLiveData liveData);

    public abstract void setViewModel(StickyPlayerViewModel viewModel);

    /** The names the player sheet's binding uses: the view model and the playing state. */
    public final void setPlayerViewModel(StickyPlayerViewModel viewModel) {
        setViewModel(viewModel);
    }

    /**
     * Final, so a subclass cannot make this name behave differently from setLiveData().
     */
    public final void setPlayingState(MutableLiveData playingState) {
        setLiveData(playingState);
    }

    public final Toolbar toolbar;
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    public final View container;
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final TextView titleText;
    public final UrlImageView coverImage;
    public final ConstraintLayout layout;
    public final CardView cardView;
    public final AutoRemainingDurationRedrawView remainingTime;
    public final TextView elapsedText;
    public final TextView durationText;
    /**
     * Raw type like its setter; public and not final, so it can be replaced after construction.
     */
    public MutableLiveData liveData;
    public StickyPlayerViewModel viewModel;

}
