package model

class FixedSizeModel(
    val modelClass: Class<*>,
    val width: Int,
    val height: Int
) : ItemBinder {

    /**
     * Also matches subclasses of modelClass; position is ignored.
     */
    fun handles(
        position: Int,
        model: Any
    ): Boolean {
        return modelClass.isAssignableFrom(model::class.java)
    }

    /**
     * Width and height are the same for every position and model.
     */
    fun getWidth(position: Int, model: Any): Int = width

    fun getHeight(position: Int, model: Any): Int = height

    /** As an item binder of its own: the layout is height, the binding variable is width. */
    override fun getViewType(position: Int, item: Any?): Int = height

    override fun getBindingVariable(position: Int, item: Any): Int = width
}
