/*
 * Holds two icon views and a title view as final fields, plus two variable fields for a subclass
 * to bind: mStyleConfig of type WidgetConfigItem and mSizeConfig of type StationItem. One local
 * observable slot is reserved in ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.br.radio.widget.config.StationItem;
import de.br.radio.widget.config.WidgetConfigItem;

public abstract class ImageTitleBindingBase extends ViewDataBinding {
  public WidgetConfigItem mStyleConfig;

  public StationItem mSizeConfig;

  public ImageTitleBindingBase(DataBindingComponent _bindingComponent, View _root,
      ImageView leftIcon, ImageView rightIcon, TextView titleView) {
    super(_bindingComponent, _root, 1);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleView = titleView;
  }

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final TextView titleView;
}
