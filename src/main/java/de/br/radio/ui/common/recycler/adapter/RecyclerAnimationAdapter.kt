/*
 * A RecyclerView adapter that wraps a BindingRecyclerViewAdapter, forwarding view creation,
 * counts, ids, view types, data observers and lifecycle callbacks to it, and starts an entry
 * animation when a row is bound. Subclasses supply the animated properties through
 * createAnimators, told whether the list is moving forward. While animateOnce is true a row, keyed
 * by view type and adapter position, animates only on its first bind; later binds end any running
 * animator and reset scale and translation. For each view type the last animated position sets the
 * direction: binding at or after it counts as forward.
 */
package de.br.radio.ui.common.recycler.adapter

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.collection.ArraySet
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerAnimationAdapter(
    val adapter: BindingRecyclerViewAdapter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When false, every bind starts a new animation.
     */
    var animateOnce = true // config
    /**
     * With this true the direction comes from comparing positions; if it were false every
     * animation would run forward.
     */
    private val animateReverse = true // config

    private val animatedIds: MutableSet<String> by lazy {
        // Es wird festgehalten, welche Elemente bereits animiert wurden,
        // damit diese daraufhin ohne Animation angezeigt werden können.
        ArraySet<String>(0)
    }

    /**
     * Keyed by view type as a string; holds the adapter position last animated for that type.
     */
    private val lastAnimatedPositions: MutableMap<String, Int> by lazy {
        ArrayMap<String, Int>(0)
    }

    /**
     * At most one animator per holder; a newer one ends the older one first.
     */
    private val runningAnimators: MutableMap<RecyclerView.ViewHolder, ObjectAnimator> by lazy {
        ArrayMap<RecyclerView.ViewHolder, ObjectAnimator>(0)
    }

    abstract fun createAnimators(context: Context, forward: Boolean): Array<PropertyValuesHolder>

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapter.onBindViewHolder(holder, position)

        // The key uses view type and position, not the item, e.g. "7-3", so a different item later
        // bound at the same position and type counts as already animated.
        val id = "${holder.itemViewType}-${holder.adapterPosition}"
        val animatedIds = this.animatedIds

        // when animateOnce=true reuse stops all already showed animations, too
        if (animateOnce && id in animatedIds) {
            // end() jumps the old animator to its final values before the view properties are
            // reset to rest below.
            runningAnimators.remove(holder)?.end()
            val animator = holder.itemView.animate()
            val itemView = holder.itemView

            animator.interpolator = null
            animator.startDelay = 0
            itemView.scaleX = 1f
            itemView.scaleY = 1f
            itemView.translationY = 0f
        } else {
            val key = holder.itemViewType.toString()
            val lastAnimatedPositions = this.lastAnimatedPositions
            // No earlier animation for this type gives -1, so the first bind is always forward.
            val oldPosition = lastAnimatedPositions[key] ?: -1
            // Example: last animated position 5 for this type; binding 6 runs forward, binding 4,
            // as when scrolling back up, runs in reverse.
            val forward = !animateReverse || holder.adapterPosition >= oldPosition

            lastAnimatedPositions[key] = holder.adapterPosition

            val itemView = holder.itemView

            ObjectAnimator.ofPropertyValuesHolder(
                itemView,
                *createAnimators(itemView.context, forward)
            ).apply {
                duration = itemView.context.resources.getInteger(
                    android.R.integer.config_longAnimTime
                ).toLong()

                interpolator = FastOutSlowInInterpolator()

                // put returns any animator still stored for this holder, which is ended before the
                // new one starts.
                runningAnimators.put(holder, this)?.end()
                start()
            }

            // mark item as overridden by an animation
            animatedIds += id
        }
    }

    final override fun getItemCount() = adapter.itemCount

    final override fun getItemId(position: Int) = adapter.getItemId(position)

    final override fun getItemViewType(position: Int) = adapter.getItemViewType(position)

    final override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = adapter.onCreateViewHolder(parent, viewType)

    final override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder) =
        adapter.onFailedToRecycleView(holder)

    /**
     * The observer is also registered on the wrapped adapter, so notify calls it makes from its
     * list callback reach the RecyclerView showing this wrapper.
     */
    final override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
        adapter.registerAdapterDataObserver(observer)
    }

    final override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(hasStableIds)
        adapter.setHasStableIds(hasStableIds)
    }

    final override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.unregisterAdapterDataObserver(observer)
        adapter.unregisterAdapterDataObserver(observer)
    }

    final override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The wrapped adapter is told first, so its list callback is registered again before this
        // adapter's own attach handling.
        adapter.onAttachedToRecyclerView(recyclerView)
        super.onAttachedToRecyclerView(recyclerView)
    }

    final override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    final override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        adapter.onViewAttachedToWindow(holder)
        super.onViewAttachedToWindow(holder)
    }

    final override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        adapter.onViewDetachedFromWindow(holder)
        super.onViewDetachedFromWindow(holder)
    }

    final override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        adapter.onViewRecycled(holder)
        super.onViewRecycled(holder)
    }
}
