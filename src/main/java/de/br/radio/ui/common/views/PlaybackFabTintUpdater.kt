/*
 * Applies each animation frame's integer color to the PlaybackFab as a single-color background
 * tint, so animating the value recolors the button.
 */
package de.br.radio.ui.common.views

import android.animation.ValueAnimator
import android.content.res.ColorStateList

class PlaybackFabTintUpdater(val fab: PlaybackFab) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    fab.backgroundTintList = ColorStateList.valueOf(
      animation.animatedValue as Int
    )
  }
}
