/*
 * Holds the views of a play card as final fields: card, progress slider, title, subtitle, two
 * footer text views, a PlaybackLiveFab and a remaining-duration view. It also has a public
 * mPlayerState field and the abstract setPlayerState(). ProgramCellBinding calls setPlayerState()
 * from executeBindings() with its own description LiveData whenever the description bits are set.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import de.br.radio.ui.common.views.AutoRemainingDurationRedrawView;
import de.br.radio.ui.common.views.FixedSliderView;
import de.br.radio.ui.common.views.PlaybackLiveFab;

public abstract class PlayCardBindingBase extends ViewDataBinding {
  public MutableLiveData mPlayerState;

  public PlayCardBindingBase(DataBindingComponent _bindingComponent, View _root,
      CardView cardView, FixedSliderView progressSlider, TextView titleView, PlaybackLiveFab liveFab,
      TextView subtitleView, AutoRemainingDurationRedrawView remainingDurationView,
      TextView footerView, TextView footerTextView) {
    // Two local observable slots are reserved in ViewDataBinding, for ids 0 and 1.
    super(_bindingComponent, _root, 2);
    this.cardView = cardView;
    this.progressSlider = progressSlider;
    this.titleView = titleView;
    this.liveFab = liveFab;
    this.subtitleView = subtitleView;
    this.remainingDurationView = remainingDurationView;
    this.footerView = footerView;
    this.footerTextView = footerTextView;
  }

  public abstract void setPlayerState(MutableLiveData playerState);

  public final CardView cardView;

  public final FixedSliderView progressSlider;

  public final TextView titleView;

  public final PlaybackLiveFab liveFab;

  public final TextView subtitleView;

  public final AutoRemainingDurationRedrawView remainingDurationView;

  public final TextView footerView;

  public final TextView footerTextView;
}
