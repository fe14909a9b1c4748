/*
 * Abstract binding that holds one text view and the LabelItem a subclass binds into it, with no
 * observable slots reserved.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.items.LabelItem;

public abstract class TextItemBinding extends ViewDataBinding {

  public TextItemBinding(DataBindingComponent bindingComponent, View root, AppCompatTextView textView) {
    super(bindingComponent, root, 0);
    this.textView = textView;
  }

  public final AppCompatTextView textView;
  public LabelItem item;
}
