/*
 * Keeps up to maxSize released objects, 256 by default, in an array used as a stack. acquire
 * returns the most recently released object, or null when the pool is empty, and release silently
 * drops instances once the pool is full.
 */
package pool

open class ObjectPool<T : Any> @JvmOverloads constructor(maxSize: Int = 0b100000000) {

    @JvmField
    val pool: Array<Any?>

    @JvmField
    var size = 0

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls<Any>(maxSize)
    }

    @Suppress("UNCHECKED_CAST")
    fun acquire(): T? = if (size > 0) {
        val lastIndex = size - 1
        val instance = pool[lastIndex] as T
        pool[lastIndex] = null
        --size
        instance
    } else {
        null
    }

    fun release(instance: PoolEntry) {
        if (size < pool.size) {
            pool[size] = instance
            ++size
        }
    }

    fun releaseIfNotPresent(instance: Any): Boolean {
        // Checks every slot by identity, so releasing the same object twice throws
        // IllegalStateException instead of pooling it twice.
        val alreadyInPool = pool.indexOfFirst { current -> current === instance } != -1
        check(!alreadyInPool) { "Already in the pool!" }

        return if (size < pool.size) {
            pool[size] = instance
            ++size
            true
        } else {
            false
        }
    }
}
