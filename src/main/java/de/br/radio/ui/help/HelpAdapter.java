/*
 * Adapter for a bound list whose clickable and selectable rules depend on an integer variant fixed
 * at construction. Only variant 0 changes the rules; any other value defers to
 * BindingRecyclerViewAdapter.
 */
package de.br.radio.ui.help;

import androidx.lifecycle.LifecycleOwner;

import de.br.radio.ui.common.recycler.adapter.BindingRecyclerViewAdapter;

import app.items.LabelItem;

import model.ItemBinder;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class HelpAdapter extends BindingRecyclerViewAdapter {
  public final int variant;

  public HelpAdapter(ItemBinder binder, List items, LifecycleOwner lifecycleOwner, int variant) {
    super(binder, items, lifecycleOwner);
    this.variant = variant;
  }

  @Override
  public boolean isItemSelectable(int position) {
    switch (this.variant) {
      case 0:
        // getOrNull gives null for a position outside the list, and null is not a LabelItem, so
        // out-of-range positions are not selectable.
        return CollectionsKt.getOrNull(this.items, position) instanceof LabelItem;
      default:
        return super.isItemSelectable(position);
    }
  }

  @Override
  public boolean isItemClickable(int position) {
    // In variant 0, clickable and selectable are exact opposites, so every position is one or the
    // other, never both.
    switch (this.variant) {
      case 0:
        return !isItemSelectable(position);
      default:
        return super.isItemClickable(position);
    }
  }
}
