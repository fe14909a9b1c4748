package app.items

import android.graphics.drawable.Drawable

/** A clickable list row with a title and an icon; a click runs action. */
class TrackItem(@JvmField val title: String?, @JvmField val icon: Drawable?, @JvmField val action: () -> Unit)
