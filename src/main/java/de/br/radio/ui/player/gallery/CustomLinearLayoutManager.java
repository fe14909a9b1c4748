/*
 * LinearLayoutManager that turns off predictive item animations, so RecyclerView skips the
 * pre-layout pass those animations need.
 */
package de.br.radio.ui.player.gallery;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;

public final class CustomLinearLayoutManager extends LinearLayoutManager {
  public CustomLinearLayoutManager(int orientation) {
    // Builds with a null context and a layout that is not reversed.
    super(null, orientation, false);
  }

  public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  @Override
  public final boolean supportsPredictiveItemAnimations() {
    return false;
  }
}
