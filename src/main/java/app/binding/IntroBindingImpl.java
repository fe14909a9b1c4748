/*
 * Binds IntroData to the intro icon and title: the drawable id sets the icon image, the
 * description becomes the icon's content description and the text fills the title. setVariable
 * with id 12 stores the data and sets bit 0x1, invalidateAll sets 0x2, and executeBindings writes
 * all three when either bit is set.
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

public final class IntroBindingImpl extends IntroBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131361984, 3);
  }
  /**
   * Starts at 0 and the constructor does not call invalidateAll, so hasPendingBindings stays false
   * until a variable is set or invalidateAll runs.
   */
  public long dirtyFlags;

  public IntroBindingImpl(DataBindingComponent component, View root, ImageView iconView, TextView titleView) {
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
    // With null data these defaults reach the views: resource id 0 and null text and description.
    int introDataIconResId = 0;
    String introDataText = null;
    IntroData introData = this.introData;
    String introDataContentDescription = null;

    // Example: setVariable(12, data) leaves 0x1; 0x1 & 0x3 is nonzero, so the three getters are
    // read and all views are written.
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
