package de.br.radio.ui.help;

import androidx.lifecycle.K_2;

import de.br.radio.ui.common.recycler.adapter.BindingRecyclerViewAdapter;

import helpitems.LabelItem;

import model.ItemBinder;

import java.util.List;

import kotlin.collections.v_2;

public final class HelpAdapter extends BindingRecyclerViewAdapter {
  public final int variant;

  public HelpAdapter(ItemBinder binder, List items, K_2 lifecycleOwner, int variant) {
    super(binder, items, lifecycleOwner);
    this.variant = variant;
  }

  @Override
  public boolean isItemSelectable(int position) {
    // Only variant 0 changes behaviour. Here a position is selectable when its item is a
    // LabelItem.
    switch (this.variant) {
      case 0:
        return v_2.g0(position, this.items) instanceof LabelItem;
      default:
        return super.isItemSelectable(position);
    }
  }

  @Override
  public boolean isContentItem(int position) {
    // In variant 0, content and selectable are exact opposites, so every position is one or the
    // other, never both.
    switch (this.variant) {
      case 0:
        return !isItemSelectable(position);
      default:
        return super.isContentItem(position);
    }
  }
}
