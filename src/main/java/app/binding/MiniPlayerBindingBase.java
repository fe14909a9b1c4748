/*
 * Holds the views of a compact player card as final fields: a dynamic-width card, a progress
 * slider, title, subtitle and footer text views, a PlaybackLiveFab and a remaining-duration view.
 * The abstract setOverviewState() is how a MutableLiveData is handed to a concrete binding, and
 * mOverviewState is the field that holds it.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import de.br.radio.ui.common.views.AutoRemainingDurationRedrawView;
import de.br.radio.ui.common.views.DynamicWidthCardView;
import de.br.radio.ui.common.views.FixedSliderView;
import de.br.radio.ui.common.views.PlaybackLiveFab;

public abstract class MiniPlayerBindingBase extends ViewDataBinding {
  public MutableLiveData mOverviewState;

  public MiniPlayerBindingBase(DataBindingComponent _bindingComponent, View _root,
      DynamicWidthCardView cardView, FixedSliderView progressSlider, TextView titleView,
      PlaybackLiveFab liveFab, AutoRemainingDurationRedrawView remainingDurationView,
      TextView subtitleView, TextView footerView) {
    // Two local observable slots are reserved in ViewDataBinding, so local ids 0 and 1 can be
    // registered.
    super(_bindingComponent, _root, 2);
    this.cardView = cardView;
    this.progressSlider = progressSlider;
    this.titleView = titleView;
    this.liveFab = liveFab;
    this.remainingDurationView = remainingDurationView;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
  }

  public abstract void setOverviewState(MutableLiveData overviewState);

  public final DynamicWidthCardView cardView;

  public final FixedSliderView progressSlider;

  public final TextView titleView;

  public final PlaybackLiveFab liveFab;

  public final AutoRemainingDurationRedrawView remainingDurationView;

  public final TextView subtitleView;

  public final TextView footerView;
}
