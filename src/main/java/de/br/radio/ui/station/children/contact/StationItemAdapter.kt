/*
 * Serves six different screens with one binding adapter. Each constructor fixes kind and stores
 * either the item list or its fragment in source. isItemSelectable, bindItem, isItemClickable and
 * getItemId switch on kind, cast source back to the matching type and fall through to the base
 * adapter for kinds they do not handle. lambdaHolder adapts a position-aware click handler to the
 * base itemHandler.
 */
package de.br.radio.ui.station.children.contact

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.LifecycleOwner as K_2
import de.br.radio.data.util.ProgramUtils
import de.br.radio.ui.common.recycler.adapter.BindingRecyclerViewAdapter
import de.br.radio.ui.station.children.highlight.HighlightFragment
import de.br.radio.ui.station.children.highlight.HighlightList
import de.br.radio.ui.station.children.highlight.HighlightTeaserFull
import de.br.radio.ui.station.children.liveradio.PlayNowFragment
import de.br.radio.ui.station.children.program.ProgramFragment
import de.br.radio.ui.station.children.program.detail.ProgramDetailFragment
import de.br.radio.widget.config.WidgetConfigFragment
import de.br.radio.widget.config.WidgetConfigItem
import app.util.DispatchingHandler
import app.ui.error.ErrorDialogHandle
import fragment.BroadcastEventInfo
import fragment.Element

class StationItemAdapter : BindingRecyclerViewAdapter {

    /**
     * Holds the constructor's list for kind 0 and the fragment passed in for kinds 1 to 5; each
     * override casts it back by kind.
     */
    private val source : Any
    /**
     * Set by the constructor used: 0 list, 1 HighlightFragment, 2 PlayNowFragment, 3
     * ProgramFragment, 4 ProgramDetailFragment, 5 WidgetConfigFragment.
     */
    private val kind : Int

    /**
     * Kind 0 hands the same list object both to the base adapter and to source.
     */
    constructor(list : ArrayList<Any>, handler : DispatchingHandler, lifecycleOwner: K_2) : super(handler, list, lifecycleOwner) {
        kind = 0
        source = list
    }

    constructor(handler : DispatchingHandler, fragment : HighlightFragment, itemList: ArrayList<Any>, lifecycleOwner: K_2): super(handler,itemList,lifecycleOwner) {
        kind = 1
        source = fragment
    }

    constructor(handler : DispatchingHandler, fragment : PlayNowFragment, itemList: ArrayList<Any>, lifecycleOwner: K_2): super(handler,itemList,lifecycleOwner) {
        kind = 2
        source = fragment
    }

    constructor(fragment : ProgramFragment, handler : DispatchingHandler, itemList: ArrayList<Any>, lifecycleOwner: K_2): super(handler,itemList,lifecycleOwner) {
        kind = 3
        source = fragment
    }

    constructor(handler : DispatchingHandler, fragment : ProgramDetailFragment, itemList: ArrayList<Any>, lifecycleOwner: K_2): super(handler,itemList,lifecycleOwner) {
        kind = 4
        source = fragment
    }

    constructor(itemList: ArrayList<Any>, fragment : WidgetConfigFragment, handler : DispatchingHandler, lifecycleOwner: K_2): super(handler,itemList,lifecycleOwner) {
        kind = 5
        source = fragment
    }

    /**
     * Row click handler that also gets the row's adapter position (-1 when the row is no longer
     * attached); it is installed as the base adapter's itemHandler.
     */
    var lambdaHolder: ((Any, Int, View) -> Unit)? = null
        set(value) {
            field = value
            // A null handler also sets itemHandler to null, so the base adapter gets no click
            // handler.
            itemHandler = value?.let { handler ->
                { item: Any, view: View ->
                    val position = (view.parent as? RecyclerView)?.getChildAdapterPosition(view) ?: RecyclerView.NO_POSITION
                    handler(item, position, view)
                }
            }
        }

    /** [addViewIdClickHandler] for handlers that take item, clicked view and row view (here both the row). */
    fun addViewIdClickHandler(idProducer: (Any) -> Int?, handler: (Any, View, View) -> Unit) =
        addViewIdClickHandler(idProducer) { item: Any, row: View -> handler(item, row, row) }

    override fun isItemSelectable(position : Int): Boolean {
        return when (kind) {
            0 -> {
                // Kind 0 reads the constructor's list rather than the base items, and only
                // ContactEmail rows are selectable.
                val list = source as ArrayList<*>
                if (list[position] is ContactEmail) return true
                return false
            }

            1 -> {
                // Only HighlightTeaserFull rows are selectable; position must be in range for
                // items.
                val item = items[position]
                if (item is HighlightTeaserFull) return true
                return false
            }

            else -> {
                super.isItemSelectable(position)
            }
        }
    }

    override fun bindItem(binding : ViewDataBinding, item: Any) {
        // The branches for kinds 1 to 5 set only their own binding variables and do not call
        // super.bindItem; kind 0 uses the base binding.
        when (kind) {
            1 -> {
                val highlightFragment = source as HighlightFragment
                // Every row gets the fragment's expandableItemState, whatever the item is.
                val highlightList = highlightFragment.expandableItemState
                binding.setVariable(18, highlightList)
            }

            2 -> {
                val fragment = source as PlayNowFragment
                // Every row is bound to the view model's station.
                binding.setVariable(19, fragment.viewModel.station)
            }

            3 -> {
                // Only BroadcastEventInfo rows get the station; other rows get no variable from
                // this branch.
                if (item is BroadcastEventInfo) {
                    val fragment = source as ProgramFragment
                    binding.setVariable(19, fragment.playNowViewModel.station)
                }
            }

            4 -> {
                val fragment = source as ProgramDetailFragment
                binding.setVariable(19, fragment.liveRadioViewModel.station)
                // True when any of the fragment's items is an Element, so every row gets the same
                // flag.
                binding.setVariable(5, fragment.items.find { it is Element } != null )

                // A link is bound only when the fragment reports no link available and
                // createProgramDetailLink(false) returns one.
                if (!fragment.isLinkAvailable()) {
                    val link = fragment.createProgramDetailLink(false)
                    link?.let { binding.setVariable(15, link) }
                }
            }

            5 -> {
                val widgetConfigFragment = source as WidgetConfigFragment
                // The cast requires the fragment's widgetListSettings to be a WidgetConfigItem.
                binding.setVariable(16, widgetConfigFragment.widgetListSettings as WidgetConfigItem)
            }

            else -> {
                super.bindItem(binding, item)
            }
        }
    }

    override fun isItemClickable(position : Int): Boolean {
        return when (kind) {
            0 -> {
                // In kind 0, email rows, website and label entries are not
                // clickable; every other entry is.
                if (isItemSelectable(position)) {
                    return false
                } else {
                    val list = source as ArrayList<*>
                    if (list[position] is ContactWebsite) {
                        return false
                    } else if (list[position] is ContactLabel) {
                        return false
                    }
                }
                return true
            }

            1 -> {
                // getOrNull turns an out-of-range position into null, which gives false instead of
                // an exception.
                val item = items.getOrNull(position);
                // In kind 1, only error entries are clickable.
                if (item is ErrorDialogHandle) return true;
                return false
            }

            else -> {
                super.isItemClickable(position)
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return when (kind) {
            3 -> {
                // For example, a BroadcastEventInfo whose start date has time value 1000 gets id
                // 1000. One with no start date, and every other item, gets 0, so those rows share
                // id 0.
                val item = items[position]
                if (item is BroadcastEventInfo) {
                    val dateItem = ProgramUtils.getStartDateOfElement(item)
                    dateItem?.time ?: 0
                }
                else 0.toLong()
            }

            else -> {
                super.getItemId(position)
            }
        }
    }
}
