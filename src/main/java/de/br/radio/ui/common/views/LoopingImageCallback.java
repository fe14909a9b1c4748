/*
 * Animation callback that calls playAnimation on its LoopingImageView each time an animation ends,
 * and it stays registered, so every end can replay.
 */
package de.br.radio.ui.common.views;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class LoopingImageCallback extends Animatable2Compat.AnimationCallback {

  public final LoopingImageView loopingImageView;

  public LoopingImageCallback(LoopingImageView loopingImageView) {
    this.loopingImageView = loopingImageView;
  }

  @Override
  public final void onAnimationEnd(Drawable result) {
    loopingImageView.playAnimation();
  }
}
