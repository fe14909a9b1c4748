/*
 * Image view that shows an animated drop-down arrow for an expanded or collapsed state.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import de.br.radio.R

class ExpandStateImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): AppCompatImageView(context, attrs, defStyle) {

    var expanded: Boolean? = null
        set(value) {
            // Only a change to a non-null value swaps in and starts the matching animation; null
            // is stored without touching the image.
            if (field != value) {
                value?.let {
                    val drawable = AnimatedVectorDrawableCompat.create(context, if (it) R.drawable.ic_drop_down_open else R.drawable.ic_drop_down)
                    setImageDrawable(drawable)
                    drawable?.start()
                }
            }
            field = value
        }

    init {
        // The field starts as null, so false counts as a change and shows ic_drop_down.
        expanded = false
    }
}
