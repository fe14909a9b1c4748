package model

/**
 * Tells a binding list adapter, per item, which layout to inflate (the view type) and which binding
 * variable receives the item.
 */
interface ItemBinder {

    fun getViewType(position: Int, item: Any?): Int

    fun getBindingVariable(position: Int, item: Any): Int
}
