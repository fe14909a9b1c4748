package de.br.radio.ui.preferences.alarm;

import android.graphics.drawable.Drawable;

import v2.e_2;

public final class AlarmDrawableCallback extends v2.c_2 {
  public final AlarmAnimationView animationView;

  public AlarmDrawableCallback(AlarmAnimationView animationView) {
    this.animationView = animationView;
  }

  @Override
  public final void a(Drawable drawable) {
    e_2 animatedDrawable;
    if (drawable instanceof e_2) {
      animatedDrawable = (e_2) drawable;
    } else {
      animatedDrawable = null;
    }
    // A null or non-e_2 drawable skips the c(this) call. setupAnimation still runs for every
    // drawable.
    if (animatedDrawable != null) {
      animatedDrawable.c(this);
    }
    int repeatCount = AlarmAnimationView.repeatCount;
    this.animationView.setupAnimation();
  }
}
