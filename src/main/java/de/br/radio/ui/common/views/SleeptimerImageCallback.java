package de.br.radio.ui.common.views;

import android.graphics.drawable.Drawable;

public final class SleeptimerImageCallback extends v2.c_2 {

  public final SleeptimerImageView imageView;

  public SleeptimerImageCallback(SleeptimerImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  public final void a(Drawable drawable) {
    // The drawable is not inspected; every call starts the animation.
    SleeptimerImageView.startAnimation(imageView);
  }
}
