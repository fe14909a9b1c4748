package items

import android.graphics.drawable.Drawable

/** A grid tile of the help page with a title and an icon; a click runs action. */
class ActionItem(@JvmField val title: String?, @JvmField val icon: Drawable?, @JvmField val action: () -> Unit)
