package app.util

import model.FixedSizeModel
import model.ItemBinder

class DispatchingHandler(val kind: Int,
) : ItemBinder {
    var delegate: Any? = null

    constructor (o: Any, i: Int) : this(i) {
        delegate = o
    }
    /** The item binder of [models] (kind 29): each model maps its class to a binding variable and a layout. */
    constructor (vararg models: FixedSizeModel) : this(models, 29)
    override fun getBindingVariable(
        length: Int,
        model: Any
    ): Int {
        // Candidates are tried in array order and the first one that handles the input wins. With
        // no match it throws IllegalStateException.
        val matches = (delegate as Array<FixedSizeModel>)
            .filter { candidate -> candidate.handles(length, model) }
        val iterator = matches.iterator()
        if (!iterator.hasNext()) {
            throw IllegalStateException()
        }
        return iterator.next().width
    }
    override fun getViewType(length: Int, model: Any?): Int {
        // A null item has no layout, like an item no model handles.
        if (model == null) throw IllegalStateException()
        val matches = (delegate as Array<FixedSizeModel>)
            .filter { candidate -> candidate.handles(length, model) }
        val iterator = matches.iterator()
        if (!iterator.hasNext()) {
            throw IllegalStateException()
        }
        return iterator.next().height
    }
}
