package de.br.radio.ui.common.recycler.layout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.l_2;

import m2.Y_2;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

  public WrapContentLinearLayoutManager(int orientation) {
    super(orientation);
  }

  @Override
  public final void p0(l_2 recycler, Y_2 state) {
    // Same guard as the grid manager: index errors during this pass are swallowed.
    try {
      super.p0(recycler, state);
    } catch (IndexOutOfBoundsException e) {
      // ignored
    }
  }
}
