/*
 * Animation callback that, when an animated vector drawable finishes, unregisters itself from that
 * drawable and then calls setupAnimation on its AlarmAnimationView.
 */
package de.br.radio.ui.preferences.alarm;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public final class AlarmDrawableCallback extends Animatable2Compat.AnimationCallback {
  public final AlarmAnimationView animationView;

  public AlarmDrawableCallback(AlarmAnimationView animationView) {
    this.animationView = animationView;
  }

  @Override
  public final void onAnimationEnd(Drawable drawable) {
    AnimatedVectorDrawableCompat animatedDrawable;
    if (drawable instanceof AnimatedVectorDrawableCompat) {
      animatedDrawable = (AnimatedVectorDrawableCompat) drawable;
    } else {
      animatedDrawable = null;
    }
    // A null or non-animated drawable skips unregistering. setupAnimation still runs for every
    // drawable.
    if (animatedDrawable != null) {
      // Removing the callback here means the finished drawable no longer calls this instance
      // unless it is registered anew.
      animatedDrawable.unregisterAnimationCallback(this);
    }
    int repeatCount = AlarmAnimationView.DEFAULT_VALUE;
    this.animationView.setupAnimation();
  }
}
