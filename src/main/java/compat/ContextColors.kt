/*
 * Forwards each call unchanged to androidx ContextCompat; @JvmStatic lets Java callers use these
 * as static methods on ContextColors without an instance.
 */
package compat

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Colours, drawables and activity starts that work the same on every API level. */
object ContextColors {

    /**
     * On API levels with themed colours, the colour is resolved against the context's theme.
     */
    @JvmStatic
    @ColorInt
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /**
     * A null options bundle starts the activity without extra start options.
     */
    @JvmStatic
    fun startActivity(context: Context, intent: Intent, options: Bundle?) =
        ContextCompat.startActivity(context, intent, options)
}
