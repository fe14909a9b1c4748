package model

/**
 * Tells a binding list adapter, per item, which layout to inflate (the view type) and which binding
 * variable receives the item.
 */
interface ItemBinder {

    fun getViewType(position: Int, item: Any?): Int

    fun getBindingVariable(position: Int, item: Any): Int
}

/**
 * Binds every item of [itemClass] to [layoutId], handing it to the binding as [bindingVariable].
 */
class ClassItemBinder(
    @JvmField val itemClass: Class<*>,
    @JvmField val bindingVariable: Int,
    @JvmField val layoutId: Int,
) : ItemBinder {

    override fun getViewType(position: Int, item: Any?): Int = layoutId

    override fun getBindingVariable(position: Int, item: Any): Int = bindingVariable
}

/** `ItemBinder(Item::class.java, variable, layout)`: the binder of one item class. */
fun ItemBinder(itemClass: Class<*>, bindingVariable: Int, layoutId: Int): ItemBinder =
    ClassItemBinder(itemClass, bindingVariable, layoutId)
