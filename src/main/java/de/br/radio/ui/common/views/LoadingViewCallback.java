package de.br.radio.ui.common.views;

import android.graphics.drawable.Drawable;

public final class LoadingViewCallback extends v2.c_2 {

  public final LoadingView loadingView;

  public LoadingViewCallback(LoadingView loadingView) {
    this.loadingView = loadingView;
  }

  @Override public final void a(final Drawable drawable) {
    // Only drawables of type v2.e_2 get c(this); any other drawable still starts loading.
    v2.e_2 animatable = drawable instanceof v2.e_2
        ? ((v2.e_2) drawable)
        : null;
    if (animatable != null) {
      animatable.c(this);
    }

    loadingView.startLoading();
  }
}
