/*
 * Animation callback that, when a drawable's animation ends, removes itself from that drawable and
 * tells the bound LoadingView to start loading. Because it removes itself, a later replay of that
 * animation does not start loading again unless the callback is registered anew.
 */
package de.br.radio.ui.common.views;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class LoadingViewCallback extends Animatable2Compat.AnimationCallback {

  public final LoadingView loadingView;

  public LoadingViewCallback(LoadingView loadingView) {
    this.loadingView = loadingView;
  }

  @Override public final void onAnimationEnd(final Drawable drawable) {
    // Only Animatable2Compat drawables get the callback unregistered;
    // any other drawable still starts loading.
    Animatable2Compat animatable = drawable instanceof Animatable2Compat
        ? ((Animatable2Compat) drawable)
        : null;
    if (animatable != null) {
      animatable.unregisterAnimationCallback(this);
    }

    loadingView.startLoading();
  }
}
