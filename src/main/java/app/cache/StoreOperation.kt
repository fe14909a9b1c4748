/*
 * Abstract base whose two untyped slots, first and second, take a different layout for each
 * constructor, and each concrete method casts them to the layout it expects. The Executor
 * constructor backs the run-once execute. The ContextHolder constructor backs register and
 * unregister. The Int and Boolean constructor backs either range or clearSpanIndexCache. The
 * two-value constructor backs build and getText, and the Context constructor backs wrapMenuItem. A
 * method called on an instance built with another layout fails at its cast.
 */
package app.cache

import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.util.SparseIntArray
import android.view.MenuItem
import androidx.collection.h0_2
import app.restore.ContextHolder
import com.apollographql.apollo.exception.ApolloException
import items.ItemListener
import items.ListItem
import loaders.BinderFactory
import loaders.Binding
import loaders.TypeRegistry
import media.FileUriFactory
import menu.MenuItemWrapper
import menuitems.MenuItemImpl
import receivers.ReceiverProxy
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Base holding two untyped slots whose meaning depends on the constructor used.
 */
abstract class StoreOperation : BinderFactory {
    var second: Any? = null
    var first: Any? = null

    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    constructor(dispatcher: Executor) {
        first = dispatcher
        AtomicReference<Any>()
        second = AtomicBoolean()
    }

    constructor(context: Context) {
        first = context
    }

    /**
     * Fills second with count new ListItem instances; a count of zero or less leaves the list
     * empty.
     */
    constructor(count: Int) {
        val items = ArrayList<ListItem>()
        second = items
        for (index in 0 until count) {
            items.add(ListItem())
        }
    }

    /**
     * Kind 7 puts a SparseIntArray in each slot for clearSpanIndexCache; any other kind puts a
     * two-element IntArray in second for range.
     */
    constructor(kind: Int, flag: Boolean) {
        if (kind == 7) {
            first = SparseIntArray()
            second = SparseIntArray()
        } else {
            second = IntArray(2)
        }
    }

    constructor(delegate: ContextHolder) {
        second = delegate
    }

    fun unregister() {
        val receiver = first as ReceiverProxy?
        if (receiver != null) {
            try {
                (second as ContextHolder).context.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                // The receiver was not registered.
            }
            // Clearing first makes a repeated unregister do nothing, and it means register always
            // builds a new ReceiverProxy.
            first = null
        }
    }

    fun execute(): Any? {
        // Only the first caller, even across threads, reaches perform; later calls throw here,
        // before the try, so that exception is not wrapped.
        if (!(second as AtomicBoolean).compareAndSet(false, true)) {
            throw IllegalStateException("Already Executed")
        }
        try {
            return perform()
        } catch (e: Exception) {
            // Any Exception from perform, an ApolloException included, reaches the caller wrapped
            // in a new ApolloException.
            throw ApolloException("Failed to perform store operation", e)
        }
    }

    /**
     * Asks the registry for one loader from File and one from Uri, both toward the class in
     * second, and passes both with the Context in first to FileUriFactory.
     */
    override fun build(registry: TypeRegistry): Binding {
        val fileClass = File::class.java
        val dataClass = second as Class<*>?
        val fileBinding = registry.loaderFor(fileClass, dataClass)
        val uriBinding = registry.loaderFor(Uri::class.java, dataClass)
        val context = first as Context?
        return FileUriFactory(context, fileBinding, uriBinding, dataClass)
    }

    /**
     * Returns a cached wrapper for [MenuItemImpl] items, creating it on first use.
     */
    fun wrapMenuItem(item: MenuItem): MenuItem {
        if (item is MenuItemImpl) {
            if ((second as h0_2<MenuItemImpl, MenuItem>?) == null) {
                second = h0_2<MenuItemImpl, MenuItem>(0)
            }
            // Lookup by the item means a repeated call for the same MenuItemImpl returns the
            // wrapper built the first time; other item types pass through uncached.
            var wrapped: MenuItem? = (second as h0_2<MenuItemImpl, MenuItem>).get(item) as MenuItem?
            if (wrapped == null) {
                wrapped = MenuItemWrapper(first as Context?, item)
                (second as h0_2<MenuItemImpl, MenuItem>).put(item, wrapped)
            }
            return wrapped
        }
        return item
    }

    fun range(start: Int, end: Int): IntArray? {
        // Negative bounds or equal bounds give null: range(2, 5) returns [2, 5], range(3, 3)
        // returns null.
        if (start >= 0 && end >= 0 && start != end) {
            // The one IntArray from the constructor is overwritten and returned on every call, so
            // a caller keeping a result must copy it first.
            val range = second as IntArray
            range[0] = start
            range[1] = end
            return range
        }
        return null
    }

    /**
     * Packs the span sizes of all earlier positions into rows of spanCount: a row that fills
     * exactly closes, and an item that overflows opens the next row with its own size. With
     * spanCount 3 and sizes 2, 2, 1, position 2 ends the walk with span 2 in group 1; 2 + 1 fits,
     * so it returns 1.
     */
    fun spanGroupIndex(position: Int, spanCount: Int): Int {
        val positionSpanSize = spanSizeOf(position)
        var span = 0
        var group = 0
        for (index in 0 until position) {
            val size = spanSizeOf(index)
            span += size
            if (span == spanCount) {
                group++
                span = 0
            } else if (span > spanCount) {
                group++
                span = size
            }
        }
        return if (span + positionSpanSize > spanCount) group + 1 else group
    }

    /**
     * Same packing as spanGroupIndex, returning the column where position starts, or 0 when it
     * fills a whole row or does not fit the rest of the row; with spanCount 3 and sizes 2, 2, 1,
     * position 2 starts at 2.
     */
    fun spanIndex(position: Int, spanCount: Int): Int {
        val positionSpanSize = spanSizeOf(position)
        if (positionSpanSize == spanCount) {
            return 0
        }
        var span = 0
        for (index in 0 until position) {
            val size = spanSizeOf(index)
            span += size
            if (span == spanCount) {
                span = 0
            } else if (span > spanCount) {
                span = size
            }
        }
        if (positionSpanSize + span <= spanCount) {
            return span
        }
        return 0
    }

    fun getText(): String {
        val text = first as String?
        if (text == null) {
            throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
        }
        return text
    }

    fun clearSpanIndexCache() {
        (first as SparseIntArray).clear()
    }

    fun register() {
        // Unregistering first keeps one instance from holding two registrations; when the filter
        // has no actions the method returns with nothing registered.
        unregister()
        val filter = createIntentFilter()
        if (filter.countActions() == 0) {
            return
        }
        if ((first as ReceiverProxy?) == null) {
            first = ReceiverProxy(this, 4)
        }
        (second as ContextHolder).context.registerReceiver(first as ReceiverProxy, filter)
    }

    abstract fun onChange()

    abstract fun createIntentFilter(): IntentFilter

    abstract fun nextRange(offset: Int): IntArray?

    abstract fun currentMode(): Int

    abstract fun spanSizeOf(position: Int): Int

    abstract fun start()

    abstract fun stop()

    abstract fun perform(): Any?

    abstract fun previousRange(offset: Int): IntArray?

    abstract fun accept(item: ItemListener)

    abstract fun reset()

    abstract fun pause()

    abstract fun resume()

    companion object {
        @JvmStatic
        fun fraction(value: Int, start: Int, range: Int): Float {
            // Float division, so fraction(15, 10, 20) gives 0.25, and a range of 0 yields infinity
            // or NaN instead of throwing.
            return (value - start).toFloat() / range
        }
    }
}
