package items

import android.graphics.drawable.Drawable
import images.ImageModel

/** A grid tile of the help page with a title and an icon (the grid item binding's model); a click runs action. */
class ActionItem(@JvmField val title: String?, icon: Drawable?, action: () -> Unit) : ImageModel(title, icon, action)
