/*
 * Base for preferences that open a PopupMenu when the row is clicked. On each bind it builds a new
 * PopupMenu anchored to the row and lets the subclass fill it from items through addMenuItem. It
 * then forces icons to show and routes item clicks to PrefsCallbacks. So items must be set before
 * the row is bound, and later changes appear only after a rebind.
 */
package de.br.radio.ui.preferences

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

@Suppress("unused")
abstract class PopupMenuPreference<T>(context: Context, set: AttributeSet?) : Preference(context, set) {

  private var popupMenu: PopupMenu? = null

  var items = emptyList<T>()
  var itemClickListener: ((MenuItem) -> Unit)? = null

  override fun onBindViewHolder(holder: PreferenceViewHolder) {
    super.onBindViewHolder(holder)

    val menuView = holder.itemView

    popupMenu = PopupMenu(context, menuView)
    populateItems(items)

    //force show icons
    popupMenu?.setForceShowIcon(true)

    //menu item click listener
    popupMenu?.setOnMenuItemClickListener(PrefsCallbacks(this, 7))
  }

  abstract fun populateItems(items: List<T>)

  /**
   * Does nothing before the first bind, because the popup is only created there.
   */
  override fun onClick() {
    popupMenu?.show()
  }

  protected fun addMenuItem(name: String, @DrawableRes iconRes: Int?) {
    val menu = popupMenu?.menu
    // The id is the current item count, so the first entry gets 0 and the next 1. An id thus
    // equals its position, and getItem(menuItemId) below returns the entry just added.
    val menuItemId = menu?.size() ?: 0

    menu?.add(0, menuItemId, 0, name)
    val iconId = iconRes!!
    menu?.getItem(menuItemId)?.icon = ContextCompat.getDrawable(context, iconId)
  }

}
