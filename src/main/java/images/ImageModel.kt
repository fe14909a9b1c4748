package images

import android.graphics.drawable.Drawable

/** A clickable grid card with a text and an icon; a click runs action. */
open class ImageModel(@JvmField val text: String?, @JvmField val icon: Drawable?, @JvmField val action: () -> Unit)
