/*
 * Abstract binding for an intro text view pair, an icon and a title, plus the IntroData a subclass
 * binds; it passes 0 observable slots to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import de.br.radio.ui.intro.IntroData;

public abstract class IntroTextBinding extends ViewDataBinding {

  public IntroTextBinding(DataBindingComponent bindingComponent, View root, ImageView iconView,
        TextView titleView) {
    super(bindingComponent, root, 0);
    this.iconView = iconView;
    this.titleView = titleView;
  }

  public final ImageView iconView;
  public final TextView titleView;
  public IntroData introData;
}
