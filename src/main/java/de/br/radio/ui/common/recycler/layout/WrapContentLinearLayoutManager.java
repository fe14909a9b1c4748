/*
 * Linear layout manager with a given orientation and reverse flag. Its layout pass drops any
 * IndexOutOfBoundsException from the base implementation instead of letting it propagate, so that
 * pass simply ends early.
 */
package de.br.radio.ui.common.recycler.layout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

  public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  @Override
  public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    try {
      super.onLayoutChildren(recycler, state);
    } catch (IndexOutOfBoundsException e) {
      // ignored
    }
  }
}
