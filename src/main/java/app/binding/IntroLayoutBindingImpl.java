/*
 * Writes IntroData into the icon and title views: the drawable id and description go to the icon,
 * the text to the title. setVariable id 12 sets bit 0x1 and invalidateAll sets 0x2, and
 * executeBindings applies the data when either is present.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import adapters.TextBindingAdapter;
import de.br.radio.binding.BindingAdaptersKt;
import de.br.radio.ui.intro.IntroData;

public final class IntroLayoutBindingImpl extends IntroLayoutBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131361984, 3);
  }
  /**
   * Begins at 0 and is not raised by the constructor, so no binding is pending until setVariable
   * or invalidateAll is called.
   */
  public long dirtyFlags;

  public IntroLayoutBindingImpl(DataBindingComponent component, View root, ImageView iconView, TextView titleView) {
    super(component, root, iconView, titleView);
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
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (12 == variableId) {
          this.introData = (IntroData) variable;
          synchronized(this) {
            dirtyFlags |= 0x1L;
          }
          notifyPropertyChanged(12);
          requestRebind();
      }
      else {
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
    // Defaults used when introData is null: icon resource id 0, no text and no content
    // description.
    int introDataIconResId = 0;
    String introDataText = null;
    IntroData introData = this.introData;
    String introDataContentDescription = null;

    // Example: invalidateAll leaves 0x2; 0x2 & 0x3 is nonzero, so the views are rewritten from the
    // current data even though no variable changed.
    if ((dirtyFlags & 0x3L) != 0) {
      if (introData != null) {
        introDataIconResId = introData.getDrawableId();
        introDataText = introData.getText();
        introDataContentDescription = introData.getDescription();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        if (ViewDataBinding.SDK_INT >= 4) {
            this.iconView.setContentDescription(introDataContentDescription);
        }
      BindingAdaptersKt.setImageResourceId(this.iconView, introDataIconResId);
      TextBindingAdapter.setText(this.titleView, introDataText);
    }
  }
}
