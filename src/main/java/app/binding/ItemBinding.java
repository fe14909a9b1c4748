/*
 * Abstract base for list-row bindings holding a TrackItem; the int is forwarded as
 * ViewDataBinding's observable-slot count.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.items.TrackItem;

public abstract class ItemBinding extends ViewDataBinding {

  public ItemBinding(View view, int index, Object object) {
    super(object, view, index);
  }

  public TrackItem item;
}
