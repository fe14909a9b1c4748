/*
 * Abstract binding for a highlight teaser list item with a UrlImageView, title, subtitle and time
 * text views, and the HighlightTeaserFull a subclass binds into them; it reserves no observable
 * slots.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import de.br.radio.ui.common.image.UrlImageView;
import de.br.radio.ui.station.children.highlight.HighlightTeaserFull;

public abstract class UrlHighlightItemBinding extends ViewDataBinding {

  public UrlHighlightItemBinding(DataBindingComponent bindingComponent, View root, UrlImageView imageView,
        TextView titleView, TextView subtitleView, TextView timeView) {
    super(bindingComponent, root, 0);
    this.imageView = imageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.timeView = timeView;
  }

  public final UrlImageView imageView;
  public final TextView subtitleView;
  public final TextView timeView;
  public final TextView titleView;
  /**
   * No setter is declared here; a direct write to this public field neither marks the binding
   * dirty nor requests a rebind.
   */
  public HighlightTeaserFull item;
}
