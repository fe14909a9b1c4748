/*
 * Abstract base for the player controls binding: the controls' container, two LoopingImageViews,
 * an icon, a divider, the duration text and a secondary container, plus the StickyPlayerViewModel
 * that the subclass binds.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.br.radio.ui.common.views.LoopingImageView;
import de.br.radio.ui.player.StickyPlayerViewModel;

public abstract class AbstractPlayerControlsBinding extends androidx.databinding.ViewDataBinding {

    /**
     * In PlayerControlsBinding, setVariable() for id 22 also lands here.
     */
    public abstract void setViewModel(StickyPlayerViewModel viewModel);

    /** The name the player sheet's binding uses for setViewModel. */
    public final void setPlayerViewModel(StickyPlayerViewModel viewModel) {
        setViewModel(viewModel);
    }

    public AbstractPlayerControlsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            ConstraintLayout container, LoopingImageView leftLooper, ImageView icon, LoopingImageView rightLooper,
            View divider, TextView durationText, ConstraintLayout secondaryContainer) {
        // Two local-field slots: PlayerControlsBinding observes the duration LiveData in slot 0
        // and the isPlaying LiveData in slot 1.
        super(bindingComponent, root, 2);
        this.container = container;
        this.leftLooper = leftLooper;
        this.icon = icon;
        this.rightLooper = rightLooper;
        this.divider = divider;
        this.durationText = durationText;
        this.secondaryContainer = secondaryContainer;
    }

    public final ConstraintLayout container;
    public final LoopingImageView leftLooper;
    public final ImageView icon;
    public final LoopingImageView rightLooper;
    public final View divider;
    public final TextView durationText;
    public final ConstraintLayout secondaryContainer;
    /**
     * Written by the subclass's setViewModel(); executeBindings() reads it once per pass.
     */
    public StickyPlayerViewModel viewModel;

}
