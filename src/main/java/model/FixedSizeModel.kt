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
    override fun getWidth(position: Int, model: Any): Int = width

    override fun getHeight(position: Int, model: Any): Int = height
}
