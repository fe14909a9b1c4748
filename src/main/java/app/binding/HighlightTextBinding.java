/*
 * Abstract binding for a highlight row that holds its title and subtitle views plus the item and
 * state fields a subclass binds, with no observable slots reserved in ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import de.br.radio.ui.station.children.highlight.HighlightList;
import de.br.radio.ui.station.children.highlight.HighlightTeaser;

public abstract class HighlightTextBinding extends ViewDataBinding {

  public HighlightTextBinding(DataBindingComponent component, View root,
        TextView subtitleView, TextView titleView) {
    super(component, root, 0);
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  public HighlightList state;
  public HighlightTeaser item;
  public final TextView subtitleView;
  public final TextView titleView;
}
