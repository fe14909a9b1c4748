package broadcastlist

import android.animation.PropertyValuesHolder
import android.content.Context
import androidx.lifecycle.LiveData
import de.br.radio.ui.common.recycler.adapter.BindingRecyclerViewAdapter
import de.br.radio.ui.common.recycler.adapter.RecyclerAnimationAdapter

/**
 * Animates the rows of the player sheet's text list: while auto scroll is on, rows slide in
 * from the scroll direction; once the user has taken over, they only fade in.
 */
class BroadcastListAnimationAdapter(
    adapter: BindingRecyclerViewAdapter,
    private val autoScrollEnabled: LiveData<Boolean>,
) : RecyclerAnimationAdapter(adapter) {

    override fun createAnimators(context: Context, forward: Boolean): Array<PropertyValuesHolder> {
        if (autoScrollEnabled.value == false) {
            return arrayOf(PropertyValuesHolder.ofFloat("alpha", 0f, 1f))
        }
        // A fifth of the list's usual row height, upward when scrolling forward
        val distance = 0.2f * context.resources.displayMetrics.density * 72
        return arrayOf(
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
            PropertyValuesHolder.ofFloat("translationY", if (forward) distance else -distance, 0f),
        )
    }
}
