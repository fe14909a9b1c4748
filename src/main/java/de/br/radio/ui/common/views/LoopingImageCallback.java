package de.br.radio.ui.common.views;

import android.graphics.drawable.Drawable;

public final class LoopingImageCallback extends v2.c_2 {

  public final LoopingImageView loopingImageView;

  public LoopingImageCallback(LoopingImageView loopingImageView) {
    this.loopingImageView = loopingImageView;
  }

  @Override
  public final void a(Drawable result) {
    // The drawable is not inspected; every call goes to playAnimation.
    loopingImageView.playAnimation();
  }
}
