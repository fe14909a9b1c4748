/*
 * Animation callback that, at the end of an animation, detaches itself from the finished drawable
 * and starts the fab's buffering animation through PlaybackFab's static helper. Detaching keeps a
 * later end of that same drawable's animation from starting the buffering animation a second time.
 */
package de.br.radio.ui.common.views;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class PlaybackFabImageCallback extends Animatable2Compat.AnimationCallback {

  public final PlaybackFab fab;

  public PlaybackFabImageCallback(PlaybackFab fab) {
    this.fab = fab;
  }

  @Override public final void onAnimationEnd(final Drawable drawable) {
    // Only Animatable2Compat drawables get the callback unregistered;
    // every call starts the buffering animation.
    Animatable2Compat animatable = drawable instanceof Animatable2Compat
        ? ((Animatable2Compat) drawable)
        : null;
    if (animatable != null) {
      animatable.unregisterAnimationCallback(this);
    }

    PlaybackFab.startBufferingAnimation(fab);
  }
}
