package de.br.radio.ui.common.views;

import android.graphics.drawable.Drawable;

public final class PlaybackFabLoadCallback extends v2.c_2 {

  public final PlaybackFab fab;

  public PlaybackFabLoadCallback(PlaybackFab fab) {
    this.fab = fab;
  }

  @Override public final void a(final Drawable drawable) {
    // Only drawables of type v2.e_2 get c(this); every call starts the buffering animation.
    v2.e_2 animatable = drawable instanceof v2.e_2
        ? ((v2.e_2) drawable)
        : null;
    if (animatable != null) {
      animatable.c(this);
    }

    PlaybackFab.startBufferingAnimation(fab);
  }
}
