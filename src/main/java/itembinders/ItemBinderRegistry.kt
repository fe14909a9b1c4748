package itembinders

import model.ClassItemBinder
import model.ItemBinder

/**
 * Picks the binder of an item by its class: an exact class match first, then the first binder
 * whose class the item is an instance of. [defaultVariable] is the binding variable of items no
 * binder claims.
 */
class ItemBinderRegistry(
    private val binders: Array<ItemBinder>,
    private val defaultVariable: Int,
) : ItemBinder {

    private fun binderFor(item: Any?): ItemBinder? {
        if (item == null) return null
        return binders.firstOrNull { (it as? ClassItemBinder)?.itemClass == item.javaClass }
            ?: binders.firstOrNull { (it as? ClassItemBinder)?.itemClass?.isInstance(item) == true }
    }

    override fun getViewType(position: Int, item: Any?): Int =
        binderFor(item)?.getViewType(position, item)
            ?: throw IllegalArgumentException("No layout for item ${item?.javaClass?.name} at $position")

    override fun getBindingVariable(position: Int, item: Any): Int =
        binderFor(item)?.getBindingVariable(position, item) ?: defaultVariable
}
