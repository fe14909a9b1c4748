/*
 * Binds an expandable highlight row to a HighlightTeaser item and a HighlightList state. The item
 * fills the title and subtitle views and is also handed to the root layout, while the state goes
 * to the root layout on its own. The item has dirty bit 0x1, the state 0x2, and invalidateAll 0x4,
 * so executeBindings redoes only the block whose input changed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import de.br.radio.ui.common.views.ExpandStateImageView;
import de.br.radio.ui.common.views.ExpandableConstraintRootLayout;
import de.br.radio.ui.station.children.highlight.HighlightList;
import de.br.radio.ui.station.children.highlight.HighlightTeaser;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class ExpandableHighlightBinding extends HighlightTextBinding {
  /**
   * Maps three view ids to array slots 3, 4 and 5 so that mapBindings can place those views by id.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362751, 3);
    sViewsWithIds.put(2131361993, 4);
    sViewsWithIds.put(2131362174, 5);
  }
  public final ExpandableConstraintRootLayout rootLayout;
  public long dirtyFlags = -1;

  public ExpandableHighlightBinding(View view) {
    this(view, ViewDataBinding.mapBindings(null, view, 6, null, sViewsWithIds));
  }
  private ExpandableHighlightBinding(View root, Object[] bindings) {
    // Slot 2 is passed as the subtitle view and slot 1 as the title view, following the parent
    // constructor's subtitle-then-title order.
    super(null, root, ((TextView) bindings[2])
        , ((TextView) bindings[1])
        );
    final ExpandStateImageView expandIconView = ((ExpandStateImageView) bindings[4]);
    final ExpandableLayout highlightLayout = ((ExpandableLayout) bindings[5]);
    final LinearLayout contentLayout = ((LinearLayout) bindings[3]);
    this.rootLayout = ((ExpandableConstraintRootLayout) bindings[0]);
    this.rootLayout.setTag(null);
    this.subtitleView.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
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
          this.item = (HighlightTeaser) variable;
          synchronized(this) {
            dirtyFlags |= 0x1L;
          }
          notifyPropertyChanged(12);
          requestRebind();
      }
      else if (18 == variableId) {
          setState((HighlightList) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  /**
   * Reached directly or through setVariable id 18; like the item branch it sets its bit, notifies
   * the property and requests a rebind.
   */
  public final void setState(HighlightList State) {
    this.state = State;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(18);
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
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String itemSubtitle = null;
    String itemTitle = null;
    HighlightTeaser item = this.item;
    HighlightList state = this.state;

    if ((dirtyFlags & 0x5L) != 0) {
      if (item != null) {
        itemSubtitle = item.subtitle;
        itemTitle = item.title;
      }
    }
    if ((dirtyFlags & 0x5L) != 0) {
      this.rootLayout.setItem(item);
      TextBindingAdapter.setText(this.subtitleView, itemSubtitle);
      TextBindingAdapter.setText(this.titleView, itemTitle);
    }
    // Example: after only setState the flags are 0x2; 0x2 & 0x5 is 0, so texts and item are
    // skipped, and 0x2 & 0x6 is 0x2, so only the state is pushed. After invalidateAll, 0x4 passes
    // both masks.
    if ((dirtyFlags & 0x6L) != 0) {
      this.rootLayout.setState(state);
    }
  }
}
