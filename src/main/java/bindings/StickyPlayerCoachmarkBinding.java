package bindings;

import android.view.View;
import android.widget.ImageView;

import de.br.radio.ui.common.views.LoopingImageView;
import de.br.radio.ui.player.StickyPlayerViewModel;

/**
 * The Impl's setViewModel assigns viewModel and also marks bit 0x2. Assigning the field directly
 * marks nothing.
 */
public abstract class StickyPlayerCoachmarkBinding extends androidx.databinding.t_2 {

    public final LoopingImageView loopingImage;
    public final ImageView iconView;
    public StickyPlayerViewModel viewModel;

    public StickyPlayerCoachmarkBinding(androidx.databinding.f_2 bindingComponent, View view, LoopingImageView loopingimageview, ImageView imageview) {
        super(view, 1, bindingComponent);
        loopingImage = loopingimageview;
        iconView = imageview;
    }

    public abstract void setViewModel(StickyPlayerViewModel stickyplayerviewmodel);
}
