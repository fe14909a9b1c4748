/*
 * A RecyclerView adapter that inflates a data-binding layout for each view type, binds each item
 * into its binding variable and wires click handling and accessibility on the row root. An
 * ItemBinder supplies both the view type, which is passed as the layout resource to inflate, and
 * the binding variable id for each position. When the item list is an ObservableList, a callback
 * registered in init turns list changes into notify calls; it is removed on detach from the
 * RecyclerView, added again on attach, and held off during moveItem. Subclasses adjust behaviour
 * through getItem, bindItem, isItemClickable and isItemSelectable.
 */
package de.br.radio.ui.common.recycler.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import model.ItemBinder
import java.util.Collections
import java.util.LinkedList

abstract class BindingRecyclerViewAdapter(
    private val itemBinder: ItemBinder,
    @JvmField
    protected val items: List<Any?>,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each entry pairs a function that picks a view id from an item, or null for none, with the
     * handler run when that view is tapped; entries are applied in insertion order on every bind.
     */
    private val viewIdClickHandlerList by lazy {
        LinkedList<Pair<(Any) -> Int?, ((Any, View) -> Unit)?>>()
    }
    /**
     * listCallback and observableItems are set together in init only for an ObservableList;
     * otherwise both stay null and every add or remove call on them below does nothing.
     */
    private var listCallback: ObservableList.OnListChangedCallback<ObservableList<Any?>>? = null
    private var observableItems: ObservableList<Any?>? = null

    /**
     * Read at tap time, so a handler set after rows were bound still takes effect.
     */
    var itemHandler: ((Any, View) -> Unit)? = null

    override fun getItemCount() = items.size

    /**
     * The value returned here reaches onCreateViewHolder as viewType and is inflated directly as a
     * layout resource.
     */
    final override fun getItemViewType(index: Int) =
        itemBinder.getViewType(index, getItem(index))

    open fun isItemSelectable(position: Int): Boolean {
        // no item selectable by default
        return false
    }

    open fun isItemClickable(position: Int): Boolean {
        // items are clickable by default
        return true
    }

    open fun getItem(position: Int): Any? {
        return items[position]
    }

    private var inflater: LayoutInflater? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder is final and always returns a
        // BindingViewHolder, including when called through RecyclerAnimationAdapter.
        bindViewHolder(holder as BindingViewHolder, position)
    }

    open fun bindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = getItem(position)

        // A null item skips all binding, so a reused row keeps its previous binding values, tag
        // and listeners.
        if (item != null) {
            item.let {
                val variableId = itemBinder.getBindingVariable(position, it)
                val binding = holder.binding

                // link item to viewHolder rootView to retrieve it later by callbacks
                binding.setVariable(variableId, it)
                bindItem(binding = binding, item = it)

                val rootView = binding.root
                rootView.tag = it

                if (isItemClickable(position = position)) {
                    rootView.setOnClickListener { view ->
                        // A row since bound to another item (rootView.tag) ignores the tap.
                        it.takeIf { view.tag === it }?.let { clickedItem -> itemHandler?.invoke(clickedItem, view) }
                    }
                }

                // bind all id-handlers to their views
                viewIdClickHandlerList.forEach { entry ->
                    val listIdGetter = entry.first
                    val clickHandler = entry.second
                    // The id getter runs for every item on every bind; null means this item gets
                    // no handler for that entry, and an id not found in the row is ignored as
                    // well.
                    val handlerId = listIdGetter(it)

                    // was id specified as part of item?
                    handlerId?.also { id ->
                        rootView.findViewById<View>(id)?.also { view ->
                            view.setOnClickListener { clickHandler?.invoke(item, rootView) }
                        }
                    }
                }

                // Applies the new values now, within this bind, rather than leaving them for the
                // binding's next scheduled pass.
                binding.executePendingBindings()
                binding.setLifecycleOwner(lifecycleOwner)

                // The delegate keeps the position from this bind; each new bind of the row
                // replaces it.
                ViewCompat.setAccessibilityDelegate(
                    rootView,
                    ItemAccessibilityDelegate(
                        adapter = this,
                        position = position
                    )
                )
            }
        }
    }

    open fun bindItem(binding: ViewDataBinding, item: Any) {
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater comes from the first parent's context and is reused for every later view
        // holder.
        var inflater = this.inflater

        if (inflater == null) {
            inflater = LayoutInflater.from(parent.context)
            this.inflater = inflater
        }

        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
        val viewHolder = BindingViewHolder(binding)

        return viewHolder
    }

    /**
     * Moves one item by swapping neighbours: from 1 to 4 swaps (1,2), (2,3), (3,4), so the item
     * lands at 4 and the old items 2 to 4 shift up by one; from 4 to 1 swaps (4,3), (3,2), (2,1).
     * It does nothing when items is not observable. The callback is detached during the swaps so
     * only the single notifyItemMoved reaches the RecyclerView.
     */
    open fun moveItem(fromPosition: Int, toPosition: Int) {
        val observableItems = this.observableItems
        if (observableItems == null) return
        observableItems.removeOnListChangedCallback(listCallback)
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(observableItems, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(observableItems, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
        observableItems.addOnListChangedCallback(listCallback)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // re-register after a previous detach; duplicate registrations are ignored by the list
        observableItems?.addOnListChangedCallback(listCallback)
    }

    final override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        // was observableItems created and an observer was attached
        observableItems?.removeOnListChangedCallback(listCallback)
    }

    /**
     * A handler added after rows were bound applies to each row only from its next bind.
     */
    fun addViewIdClickHandler(idGetter: (Any) -> Int?, clickHandler: ((Any, View) -> Unit)?) {
        viewIdClickHandlerList.add(idGetter to clickHandler)
    }

    /**
     * This block comes after the declarations of listCallback, observableItems and inflater;
     * Kotlin runs initializers in source order, so placing it above them would let their "= null"
     * initializers overwrite the values set here.
     */
    init {
        if (items is ObservableList<*>) {
            val listCallback = newCallback()

            this.listCallback = listCallback
            @Suppress("UNCHECKED_CAST")
            val observableItems = items as ObservableList<Any?>
            this.observableItems = observableItems

            observableItems.addOnListChangedCallback(listCallback)
        } else {
            // no observable possible
            this.listCallback = null
            this.observableItems = null
        }
    }

    /**
     * Forwards every change of the observable list to the matching notify call.
     */
    private fun newCallback(): ObservableList.OnListChangedCallback<ObservableList<Any?>> {
        return object : ObservableList.OnListChangedCallback<ObservableList<Any?>>() {
            override fun onChanged(sender: ObservableList<Any?>) = notifyDataSetChanged()

            override fun onItemRangeChanged(sender: ObservableList<Any?>, positionStart: Int, itemCount: Int) =
                notifyItemRangeChanged(positionStart, itemCount)

            override fun onItemRangeInserted(sender: ObservableList<Any?>, positionStart: Int, itemCount: Int) =
                notifyItemRangeInserted(positionStart, itemCount)

            override fun onItemRangeMoved(sender: ObservableList<Any?>, fromPosition: Int, toPosition: Int, itemCount: Int) {
                // A range move is sent one item at a time: 2 items from 0 to 5 become the moves 0
                // to 5 and 1 to 6.
                for (i in 0 until itemCount) notifyItemMoved(fromPosition + i, toPosition + i)
            }

            override fun onItemRangeRemoved(sender: ObservableList<Any?>, positionStart: Int, itemCount: Int) =
                notifyItemRangeRemoved(positionStart, itemCount)
        }
    }
}
