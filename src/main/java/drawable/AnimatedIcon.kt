package drawable

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

/** Animated vector icons on every API level. */
object AnimatedIcon {

    /** The animated vector drawable [id], or null when the resource is not one. */
    @JvmStatic
    fun create(context: Context, @DrawableRes id: Int): AnimatedVectorDrawableCompat? =
        AnimatedVectorDrawableCompat.create(context, id)
}
