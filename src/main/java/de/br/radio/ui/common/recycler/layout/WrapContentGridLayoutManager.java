/*
 * Grid layout manager whose layout pass swallows an IndexOutOfBoundsException from the base
 * implementation, so that pass ends early instead of throwing. The context-only constructor gives
 * one span, and the four-argument constructor reads its settings from XML attributes.
 */
package de.br.radio.ui.common.recycler.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentGridLayoutManager extends GridLayoutManager {

  public WrapContentGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    try {
      super.onLayoutChildren(recycler, state);
    } catch (IndexOutOfBoundsException e) {
      // ignored
    }
  }

  public WrapContentGridLayoutManager(Context context) {
    super(context, 1);
  }
}
