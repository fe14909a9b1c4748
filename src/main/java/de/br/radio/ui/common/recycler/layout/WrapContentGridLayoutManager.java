package de.br.radio.ui.common.recycler.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.l_2;

import m2.Y_2;

public class WrapContentGridLayoutManager extends GridLayoutManager {

  public WrapContentGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public final void p0(l_2 recycler, Y_2 state) {
    // An IndexOutOfBoundsException from the superclass layout pass is swallowed, so that pass ends
    // quietly instead of crashing the app.
    try {
      super.p0(recycler, state);
    } catch (IndexOutOfBoundsException e) {
      // ignored
    }
  }

  public WrapContentGridLayoutManager() {
  }
}
