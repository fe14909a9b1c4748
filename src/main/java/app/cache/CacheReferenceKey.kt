package app.cache

/**
 * A cache reference compared by its string key.
 */
class CacheReferenceKey(val key: String) {

    /**
     * Only another CacheReferenceKey can be equal; hashCode uses the same key, so it stays
     * consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        val otherKey = (other as? CacheReferenceKey)?.key
        return key == otherKey
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun toString(): String {
        return key
    }

    /**
     * The greedy group captures up to the last closing brace, so "ApolloCacheReference{a}" yields
     * "a".
     */
    companion object {
        /**
         * a [Regex] to detect a reference key and extract the key.
         */
        @JvmField
        val PATTERN: Regex = Regex("ApolloCacheReference\\{(.*)\\}")
    }
}
