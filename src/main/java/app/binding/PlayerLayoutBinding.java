/*
 * Declares the binding for a player screen. Its constructor takes every view of the layout,
 * including a nested StickyPlayerCoachmarkBinding for the mini player, and keeps them as final
 * public fields. It also holds a StickyPlayerViewModel that a subclass binds through setViewModel.
 * The constructor only stores references and does no binding work itself.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import bindings.StickyPlayerCoachmarkBinding;

import de.br.radio.ui.common.image.UrlImageView;
import de.br.radio.ui.common.views.MarqueeForeverTextView;
import de.br.radio.ui.common.views.PlaybackBottomSheetFab;
import de.br.radio.ui.common.views.PlaybackLiveFab;
import de.br.radio.ui.player.StickyPlayerViewModel;

public abstract class PlayerLayoutBinding extends ViewDataBinding {

    public PlayerLayoutBinding(DataBindingComponent _bindingComponent, View _root
        , View dimView, ConstraintLayout contentLayout, StickyPlayerCoachmarkBinding miniPlayer
        , FrameLayout artworkContainer, UrlImageView artworkImage, FrameLayout logoContainer
        , MaterialCardView cardView, ImageView logoImage, FrameLayout progressContainer
        , UrlImageView backgroundImage, TextView titleText, PlaybackLiveFab liveFab, View dragHandle
        , CoordinatorLayout coordinatorLayout, PlaybackBottomSheetFab bottomSheetFab
        , ConstraintLayout bottomSheet, FrameLayout sideContainer, MarqueeForeverTextView titleMarquee
        , MarqueeForeverTextView subtitleMarquee) {
        // Reserves eleven observable local-field slots in ViewDataBinding, so a subclass can
        // register up to eleven observable values for change callbacks.
        super(_bindingComponent, _root, 11);
        this.dimView = dimView;
        this.contentLayout = contentLayout;
        // The mini player is a nested binding object rather than a view, so its own views are
        // reached through that binding.
        this.miniPlayer = miniPlayer;
        this.artworkContainer = artworkContainer;
        this.artworkImage = artworkImage;
        this.logoContainer = logoContainer;
        this.cardView = cardView;
        this.logoImage = logoImage;
        this.progressContainer = progressContainer;
        this.backgroundImage = backgroundImage;
        this.titleText = titleText;
        this.liveFab = liveFab;
        this.dragHandle = dragHandle;
        this.coordinatorLayout = coordinatorLayout;
        this.bottomSheetFab = bottomSheetFab;
        this.bottomSheet = bottomSheet;
        this.sideContainer = sideContainer;
        this.titleMarquee = titleMarquee;
        this.subtitleMarquee = subtitleMarquee;
    }
    /**
     * Each view field is final and assigned once in the constructor, so it keeps the same
     * reference for the binding's lifetime.
     */
    public final View dimView;
    public final ConstraintLayout contentLayout;
    public final StickyPlayerCoachmarkBinding miniPlayer;
    public final FrameLayout artworkContainer;
    public final UrlImageView artworkImage;

    /**
     * Returns the same reference as the public artworkImage field, for callers that need a method
     * instead of a field.
     */
    public UrlImageView getArtworkImageView() {
        return artworkImage;
    }
    public final FrameLayout logoContainer;
    public final MaterialCardView cardView;
    public final ImageView logoImage;
    public final FrameLayout progressContainer;
    public final UrlImageView backgroundImage;
    public final TextView titleText;
    public final PlaybackLiveFab liveFab;
    public final View dragHandle;
    public final CoordinatorLayout coordinatorLayout;
    public final PlaybackBottomSheetFab bottomSheetFab;
    public final ConstraintLayout bottomSheet;
    public final FrameLayout sideContainer;
    public final MarqueeForeverTextView titleMarquee;
    public final MarqueeForeverTextView subtitleMarquee;
    /**
     * Null until setViewModel is called; unlike the view fields it is not final, so the model can
     * be replaced.
     */
    public StickyPlayerViewModel mViewModel;

    public abstract void setViewModel(StickyPlayerViewModel viewModel);
}
