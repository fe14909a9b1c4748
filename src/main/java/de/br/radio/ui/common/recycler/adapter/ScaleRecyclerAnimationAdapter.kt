/*
 * Supplies scale-in entry animations for RecyclerAnimationAdapter, picked by animationType: 0
 * grows from 10% size, 1 from 80%, and any other value grows from 80% while sliding vertically
 * into place.
 */
package de.br.radio.ui.common.recycler.adapter

import android.animation.PropertyValuesHolder
import android.content.Context

class ScaleRecyclerAnimationAdapter(
    adapter: BindingRecyclerViewAdapter,
    val animationType: Int
) : RecyclerAnimationAdapter(adapter) {

    /** Type 2, the animation the other station tabs use. */
    constructor(adapter: BindingRecyclerViewAdapter) : this(adapter, 2)

    override fun createAnimators(context: Context, forward: Boolean): Array<PropertyValuesHolder> {
        return when (animationType) {
            0 -> {
                arrayOf(
                    PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1f),
                )
            }

            1 -> {
                arrayOf(
                    PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f),
                )
            }

            else -> {
                // scale in and slide vertically, upwards or downwards depending on the direction
                arrayOf(
                    PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f),
                    PropertyValuesHolder.ofFloat(
                        "translationY",
                        context.resources.getDimensionPixelSize(2131166161).let {
                            // A positive translationY places the view below its resting position,
                            // so forward rows slide up to 0 and reverse rows slide down to 0; a 40
                            // px dimension gives 40 to 0 forward and -40 to 0 in reverse.
                            if (forward) it.toFloat() else it * -1f
                        },
                        0f
                    ),
                )
            }
        }
    }
}
