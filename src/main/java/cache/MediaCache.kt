package cache

import androidx.media3.datasource.cache.SimpleCache

/** The stories' video cache, shared by StoryActivity (which creates it) and StoryViewModel (which plays from it and releases it). */
object MediaCache {
    @JvmStatic
    var simpleCache: SimpleCache? = null
}
