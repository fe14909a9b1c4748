package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;

import app.items.LabelItem;

/**
 * A single text view bound to a LabelItem; no observed slots are registered.
 */
public abstract class TextItemBinding extends ViewDataBinding {

  public TextItemBinding(f_2 bindingComponent, View root, AppCompatTextView textView) {
    super(root, 0, bindingComponent);
    this.textView = textView;
  }

  public final AppCompatTextView textView;
  public LabelItem item;
}
