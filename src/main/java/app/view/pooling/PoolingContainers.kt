package app.view.pooling

import android.view.View
import androidx.compose.ui.platform.a1_2
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.R

/**
 * Utils for managing the listeners on views in a pooling container.
 */
object PoolingContainers {
    val POOLING_LISTENER_HOLDER_TAG_ID = R.id.pooling_container_listener_holder_tag
    val IS_POOLING_CONTAINER_TAG_ID = R.id.is_pooling_container_tag

    /**
     * Notifies the listeners held by this view and by every view inside it, going through each
     * list from last to first.
     */
    fun disposeListeners(view: View) {
        for (child in view.allViews) {
            // This also attaches an empty holder to every visited view that had none.
            val listeners = listenerHolder(child).listeners
            for (i in listeners.lastIndex downTo 0) {
                (listeners[i] as a1_2).a.d()
            }
        }
    }

    /**
     * Returns the holder stored in the view's tag, creating and storing an empty one on first
     * access, so repeated calls on one view share the same holder.
     */
    fun listenerHolder(view: View): PoolingContainerTag {
        return view.getTag(POOLING_LISTENER_HOLDER_TAG_ID) as PoolingContainerTag?
            ?: PoolingContainerTag().also { view.setTag(POOLING_LISTENER_HOLDER_TAG_ID, it) }
    }
}
