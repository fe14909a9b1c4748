/*
 * Binds a three-view list row to a TrackItem: its title and icon fill a text and image view, and a
 * ClickHandler whose target is the item becomes the row's click listener. setVariable with id 12
 * stores the item and sets bit 0x1, invalidateAll sets 0x2, and executeBindings writes the views
 * when either bit is set.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.items.TrackItem;

public final class ClickableItemBinding extends ItemBinding {

  /**
   * Stays null until the first bind with a non-null item; from then on its target is the last
   * non-null item bound.
   */
  public ClickHandler clickHandler;

  public long dirtyFlags = -1;

  public final LinearLayout root;

  public final AppCompatImageView icon;

  public final AppCompatTextView titleText;

  public ClickableItemBinding(View view) {
    this(view, ViewDataBinding.mapBindings(null, view, 3, null, null));
  }

  private ClickableItemBinding(View root, Object[] bindings) {
    // The middle 0 reaches ViewDataBinding as its count of observable slots, so nothing is
    // observed and onFieldChange has nothing to report.
    super(root, 0, null);
    this.root = ((LinearLayout) bindings[0]);
    this.root.setTag(null);
    this.icon = ((AppCompatImageView) bindings[1]);
    this.icon.setTag(null);
    this.titleText = ((AppCompatTextView) bindings[2]);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (12 == variableId) {
      this.item = (TrackItem) variable;
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(12);
      requestRebind();
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String itemGetTitle = null;
    Drawable itemGetIcon = null;
    TrackItem item = this.item;
    ClickHandler itemClickListener = null;

    if ((dirtyFlags & 0x3L) != 0) {
      if (item != null) {
        itemGetTitle = item.title;
        itemGetIcon = item.icon;
        // the click listener is created once and reused for later items
        itemClickListener = this.clickHandler;
        if (itemClickListener == null) {
          itemClickListener = new ClickHandler(8);
          this.clickHandler = itemClickListener;
        }
        // Re-pointed on every bind, so a click acts on the item bound last; for a null item the
        // row's listener is set to null while the handler keeps its old target.
        itemClickListener.target = item;
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.root.setOnClickListener(itemClickListener);
      this.icon.setImageDrawable(itemGetIcon);
      TextBindingAdapter.setText(this.titleText, itemGetTitle);
    }
  }
}
