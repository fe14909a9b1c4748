package de.br.radio.ui.preferences

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.J0_2
import androidx.preference.Preference
import androidx.preference.l_2
import j0.c_2
import m.k_2
import m.t_2

@Suppress("unused")
abstract class PopupMenuPreference<T>(context: Context, set: AttributeSet?) : Preference(context, set) {

  private var popupMenu: J0_2? = null
  private var menuPopupHelper: t_2? = null

  var items = emptyList<T>()
  var itemClickListener: ((Int) -> Unit)? = null

  override fun l(holder: l_2) {
    super.l(holder)

    val menuView = holder.a

    // The popup is rebuilt on each bind, so items must be set beforehand; later changes to items
    // appear only after the next bind.
    popupMenu = J0_2(menuView, c)
    populateItems(items)

    //force show icons
    (popupMenu?.a as? k_2)?.let { root ->
      menuPopupHelper = t_2(0, 2132083154, c, menuView, root, false)
        .apply {
          h = true
          j?.p(true)
        }
    }

    //menu item click listener
    popupMenu?.d = PopupMenuClickListener(this, 7)
  }

  abstract fun populateItems(items: List<T>)

  /**
   * Does nothing before the first bind, because the helper is only created there.
   */
  override fun m() {
    menuPopupHelper?.let { menuPopup ->
      if (!menuPopup.b()) {
        if (menuPopup.f == null) {
          throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
        }
        menuPopup.d(0, 0, false, false)

      }
    }
  }

  protected fun addMenuItem(name: String, @DrawableRes iconRes: Int?) {
    val menu = popupMenu?.a
    // The new id equals the current item count, so ids run 0, 1, 2 in insertion order;
    // getItem(menuItemId) depends on that.
    val menuItemId = menu?.size() ?: 0

    menu?.a(0, menuItemId, 0, name)
    val iconId = iconRes!!
    menu?.getItem(menuItemId)?.icon = c_2.getDrawable(c, iconId)
  }

}
