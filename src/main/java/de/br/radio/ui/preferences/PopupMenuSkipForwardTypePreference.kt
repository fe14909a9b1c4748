/*
 * Popup-menu preference with one entry per skip type in list order. Each entry is labelled with
 * its formatted seconds and shows the forward drawable.
 */
package de.br.radio.ui.preferences

import android.content.Context
import android.util.AttributeSet
import de.br.radio.audio.player.SkipIcons

class PopupMenuSkipForwardTypePreference(context: Context, set: AttributeSet?) : PopupMenuPreference<SkipIcons.Types>(context, set) {

  override fun populateItems(items: List<SkipIcons.Types>) {
    items.forEach {
      addMenuItem(it.formatSeconds(context), it.drawableForward)
    }
  }
}
