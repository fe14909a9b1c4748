package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.f_2;
import androidx.databinding.t_2;

import de.br.radio.audio.prefs.StationType;

/**
 * Base for a title view bound to a station type.
 */
public abstract class StationTypeBindingBase extends t_2 {
  public StationType mStationType;

  public StationTypeBindingBase(f_2 _bindingComponent, View _root,
      TextView titleView) {
    super(_root, 0, _bindingComponent);
    this.titleView = titleView;
  }

  /**
   * The only declared setter. It takes the value stored in mStationType.
   */
  public abstract void setStationType(StationType stationType);

  public final TextView titleView;
}
