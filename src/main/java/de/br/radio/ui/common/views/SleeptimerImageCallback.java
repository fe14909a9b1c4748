/*
 * Animation callback that calls startAnimation on its SleeptimerImageView whenever an animation
 * ends, and it never unregisters itself, so each end triggers the call.
 */
package de.br.radio.ui.common.views;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class SleeptimerImageCallback extends Animatable2Compat.AnimationCallback {

  public final SleeptimerImageView imageView;

  public SleeptimerImageCallback(SleeptimerImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  public final void onAnimationEnd(Drawable drawable) {
    imageView.startAnimation();
  }
}
