/*
 * Wraps a string as a cache key that compares, hashes and prints by that string alone, with EMPTY
 * as one shared instance.
 */
package app.cache

/**
 * A cache key compared by its string value.
 */
class CacheKey(val key: String) {

    override fun equals(other: Any?): Boolean {
        val otherKey = (other as? CacheKey)?.key
        return key == otherKey
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun toString(): String {
        return key
    }

    companion object {
        @JvmField
        val EMPTY = CacheKey("")
    }
}
