/*
 * Base binding for the player screen, holding the views a concrete binding fills and the three
 * sources it reads: a PlayerManager and two MutableLiveData fields, stateData and metadata. Its
 * constructor only stores the views it receives; none of the binding logic lives here.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.br.radio.audio.player.PlayerManager;
import de.br.radio.ui.common.image.UrlImageView;
import de.br.radio.ui.common.views.AutoRemainingDurationRedrawView;
import de.br.radio.ui.common.views.LoopingImageView;
import de.br.radio.ui.common.views.PlaybackLiveFab;

public abstract class PlayerBinding2 extends ViewDataBinding {
    public PlayerManager player;
    public androidx.lifecycle.MutableLiveData stateData;
    public androidx.lifecycle.MutableLiveData metadata;
    public final LoopingImageView loopImage;
    public final ImageView icon;
    public final PlaybackLiveFab playFab;
    public final TextView titleText;
    public final TextView subtitleText;
    public final AutoRemainingDurationRedrawView durationView;
    public final TextView elapsedText;
    public final TextView remainingText;
    public final UrlImageView logoImage;

    public PlayerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, LoopingImageView loopImage,
            ImageView icon, PlaybackLiveFab playFab, TextView titleText, TextView subtitleText,
            AutoRemainingDurationRedrawView durationView, TextView elapsedText, TextView remainingText,
            UrlImageView logoImage) {
        // Three observable slots are reserved so the concrete binding can register changing
        // sources and be told of their updates.
        super(bindingComponent, root, 3);
        this.loopImage = loopImage;
        this.icon = icon;
        this.playFab = playFab;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationView = durationView;
        this.elapsedText = elapsedText;
        this.remainingText = remainingText;
        this.logoImage = logoImage;
    }
}
