package de.br.radio.audio.image

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import app.cast.player.BitmapProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.LazyHeaders
import media.MediaItem
import java.lang.ref.WeakReference

/**
 * [BitmapProvider] that loads cover images with Glide and keeps them in [imageCache].
 * Image URL can be set directly, and loading can be performed by calling [loadImage].
 *
 * @param context Required for Glide image handling.
 * @param onLoaded Called with each loaded bitmap.
 */
class GlidePlayerCoverProvider(
    context: Context,
    val onLoaded: ((Bitmap) -> Unit)? = null
) : BaseCoverLoader(context), BitmapProvider {

    /**
     * Weakly referenced covers, keyed by image URL.
     * @see [LruCache]
     */
    internal val imageCache: LruCache<String?, WeakReference<Bitmap>> by lazy {
        // With a 256 MiB heap this gives 262144 KiB, and one eighth is 32768. LruCache counts
        // entries unless sizeOf is overridden, so this limits the number of bitmaps.
        val maxMemory = Runtime.getRuntime().maxMemory() / 1024

        val cacheSize = (maxMemory / 8).toInt()

        LruCache(cacheSize)
    }

    /**
     * Returns the cached [Bitmap] for the item's image URL, or the item's own bitmap if it has
     * no image URL, or `null`.
     */
    override fun loadArtwork(item: MediaItem): Bitmap? {
        // Only items without an image URL fall back to their own bitmap.
        return if (item.imageUrl.isNullOrBlank()) {
            return when {
                item.artwork != null -> item.artwork
                else -> null
            }
        } else {
            // Returns null until the image has loaded, or after the weakly held bitmap was
            // collected.
            imageCache.get(item.imageUrl)?.get()
        }
    }

    /**
     * Loads the image for the set [imageUrl], stores it in [imageCache] and passes it to
     * [onLoaded]. Does nothing if no image URL is set.
     */
    @SuppressLint("CheckResult")
    fun loadImage() {
        if (!hasImageUrl()) {
            return
        }
        // Load the image as bitmap, sending our user agent.
        Glide.with(context)
            .asBitmap()
            .load(UrlImageSource(
                imageUrl,
                imageUrl,
                // Sends the API user agent with the image request.
                LazyHeaders.Builder().addHeader("User-Agent", api.userAgent).build()
            ))
            // The original file stays in the disk cache, where ImageContentProvider serves it.
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .fitCenter()
            .listener(CoverLoadListener(this))
            .submit()
    }

    /** The names the player uses: the cover URL to load, whether there is one, and the load. */
    var cover: String?
        get() = imageUrl
        set(value) {
            imageUrl = value
        }

    fun hasTarget(): Boolean = hasImageUrl()

    var coverInfo: String?
        get() = imageUrl
        set(value) {
            imageUrl = value
        }

    fun isActive(): Boolean = hasImageUrl()

    val coverCache: LruCache<String?, WeakReference<Bitmap>> get() = imageCache

    fun loadCover() = loadImage()
}
