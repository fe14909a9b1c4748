/*
 * Binds a card of six mapped views to an ErrorDialogHandle: its text and icon fill a text and
 * image view, and its three click listeners go to the button and the two row layouts. setModel,
 * also reached through setVariable id 11, sets dirty bit 0x1, and invalidateAll sets 0x2. Both
 * then request a rebind, and executeBindings takes and clears the bits under the lock and writes
 * every view when either bit is set. onFieldChange reports nothing, so a field changed inside the
 * model shows only after setModel or invalidateAll runs again.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.ui.error.ErrorDialogHandle;

public final class ClickableCardBinding extends ButtonCardBinding {

  /**
   * The -1 start value never survives construction, because invalidateAll at the end of the
   * constructor overwrites it with 0x2.
   */
  public long dirtyFlags = -1L;

  public final LinearLayout playLayout;

  public final LinearLayout shareLayout;

  public ClickableCardBinding(View view) {
    // mapBindings fills a six-slot array from the view tree, and the slot indices cast below must
    // match that layout.
    this(view, ViewDataBinding.mapBindings(null, view, 6, null, null));
  }

  private ClickableCardBinding(View root, Object[] bindings) {
    super(null, root, ((Button) bindings[5]), ((CardView) bindings[0]),
        ((ImageView) bindings[3]), ((TextView) bindings[4]));
    this.button.setTag(null);
    this.cardView.setTag(null);
    this.imageView.setTag(null);
    this.playLayout = ((LinearLayout) bindings[1]);
    this.playLayout.setTag(null);
    this.shareLayout = ((LinearLayout) bindings[2]);
    this.shareLayout.setTag(null);
    this.textView.setTag(null);
    // setRootTag links this binding to its root view; invalidateAll then marks all bits dirty so
    // the first pass writes every view.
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
    if (11 == variableId) {
      setModel((ErrorDialogHandle) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setModel(ErrorDialogHandle Model) {
    this.model = Model;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared in one locked step, so a setter running during the pass
      // sets fresh bits and causes another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String viewModelGetText = null;
    Drawable viewModelGetIcon = null;
    View.OnClickListener viewModelGetPlayClick = null;
    View.OnClickListener viewModelGetButtonClick = null;
    ErrorDialogHandle model = this.model;
    View.OnClickListener viewModelGetShareClick = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // With a null model every local stays null, so the listeners and the image are cleared and
      // null text is passed on.
      if (model != null) {
        viewModelGetText = model.text;
        viewModelGetIcon = model.icon;
        viewModelGetPlayClick = model.playClick;
        viewModelGetButtonClick = model.buttonClick;
        viewModelGetShareClick = model.shareClick;
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.button.setOnClickListener(viewModelGetButtonClick);
      this.imageView.setImageDrawable(viewModelGetIcon);
      this.playLayout.setOnClickListener(viewModelGetPlayClick);
      this.shareLayout.setOnClickListener(viewModelGetShareClick);
      TextBindingAdapter.setText(this.textView, viewModelGetText);
    }
  }
}
