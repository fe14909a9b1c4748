/*
 * Holds a title text view and a public mStationType field, with the abstract setStationType() as
 * the way to supply it. The 0 passed to ViewDataBinding reserves no local observable slots.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.br.radio.audio.prefs.StationType;

public abstract class StationTypeBindingBase extends ViewDataBinding {
  public StationType mStationType;

  public StationTypeBindingBase(DataBindingComponent _bindingComponent, View _root,
      TextView titleView) {
    super(_bindingComponent, _root, 0);
    this.titleView = titleView;
  }

  public abstract void setStationType(StationType stationType);

  public final TextView titleView;
}
