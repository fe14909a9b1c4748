package de.br.radio.ui.common.views

import android.view.View

/**
 * The view must match the kind, or the cast in run throws ClassCastException.
 */
class DeferredViewAction(val view: View, val kind: Int) : Runnable {
  override fun run() {
    // 0: playback fab buffering start, 1: dynamic width update, otherwise: loading view
    when (kind) {
      0 -> with(PlaybackFab) { (view as PlaybackFab).runBufferingStart() }
      1 -> (view as DynamicWidthView).updateWidth()
      else -> LoadingView.restartAnimation(view as LoadingView)
    }
  }
}
