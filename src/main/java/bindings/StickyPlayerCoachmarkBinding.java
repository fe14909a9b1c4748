/*
 * Declares the coachmark views, a looping image and an icon, and the view model slot that the
 * concrete binding fills through setViewModel().
 */
package bindings;

import android.view.View;
import android.widget.ImageView;

import de.br.radio.ui.common.views.LoopingImageView;
import de.br.radio.ui.player.StickyPlayerViewModel;

public abstract class StickyPlayerCoachmarkBinding extends androidx.databinding.ViewDataBinding {

    public final LoopingImageView loopingImage;
    public final ImageView iconView;
    public StickyPlayerViewModel viewModel;

    public StickyPlayerCoachmarkBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, LoopingImageView loopingimageview, ImageView imageview) {
        // One observed field: the concrete binding registers the coachmark's visible live data
        // under local id 0.
        super(bindingComponent, view, 1);
        loopingImage = loopingimageview;
        iconView = imageview;
    }

    public abstract void setViewModel(StickyPlayerViewModel stickyplayerviewmodel);
}
