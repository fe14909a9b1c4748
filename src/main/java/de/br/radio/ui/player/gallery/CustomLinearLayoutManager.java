package de.br.radio.ui.player.gallery;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class CustomLinearLayoutManager extends LinearLayoutManager {
  public CustomLinearLayoutManager(int orientation) {
    super(orientation);
  }

  @Override
  public final boolean O0() {
    return false;
  }
}
