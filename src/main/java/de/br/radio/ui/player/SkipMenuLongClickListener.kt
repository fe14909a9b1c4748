/*
 * Long-press handler that opens the view model's skip menu, anchored to the constructor's view.
 * Mode 0 skips forward and any other mode skips backward; the press is always consumed.
 */
package de.br.radio.ui.player

import android.view.View

class SkipMenuLongClickListener(
    private val model: StickyPlayerViewModel,
    private val view: View,
    private val mode: Int
) : View.OnLongClickListener {
  override fun onLongClick(dummy: View): Boolean {
    return when (mode) {
      0 -> {
        model.showSkipPopupMenu(view, reverse = false)
        true
      }
      else -> {
        model.showSkipPopupMenu(view, reverse = true)
        true
      }
    }
  }
}
