/*
 * Loads a remote image into a UrlImageView with Glide, sends the API user agent as a request
 * header and caches the result on disk. Loading is skipped until the loader is marked ready, has a
 * URL and sees a view with nonzero width. Flags set before loadImage choose the crop and whether
 * to animate. updateTargetSize separately picks the portrait or landscape size from the window's
 * shape.
 */
package app.ui.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import de.br.radio.audio.image.BaseCoverLoader
import de.br.radio.audio.image.UrlImageSource
import de.br.radio.ui.common.image.UrlImageView

class UrlImageLoader(
        val imageView: UrlImageView
) : BaseCoverLoader(imageView.context) {

    /**
     * Must be set to true before loadImage does anything, because hasImageUrl checks it first.
     */
    var ready = false
    var portraitSize = 0f
    var landscapeSize = 0f
    var targetSize = 0f
    var retryCount = 0
    var centerCrop = false
    var circleCrop = false
    var noTransition = false
    var frameCount = 0

    /**
     * Returns false while the view is still unmeasured at width 0, even when a URL is set, so
     * loadImage does nothing at that point.
     */
    override fun hasImageUrl(): Boolean {
        if (!ready) return false
        return super.hasImageUrl() && imageView.width > 0
    }

    fun updateTargetSize() {
        // With landscapeSize at zero or below, targetSize keeps its previous value.
        if (landscapeSize > 0f) {
            val context = this.context
            val displayMetrics = DisplayMetrics()
            var displayWidth: Int
            val displayHeight: Int
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // On API 30 and later the size comes from the current window bounds; older releases
            // read the default display's metrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val metrics = windowManager.currentWindowMetrics
                metrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                val bounds = metrics.bounds
                displayWidth = bounds.width()
                displayHeight = bounds.height()
                // Only height greater than width counts as portrait. For example, a 1080x2340
                // window uses portraitSize, while a square window uses landscapeSize.
                targetSize = if (displayHeight > displayWidth) portraitSize else landscapeSize
            } else {
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                displayWidth = displayMetrics.widthPixels
                displayHeight = displayMetrics.heightPixels
                targetSize = if (displayHeight > displayWidth) portraitSize else landscapeSize
            }
        }
    }

    fun loadImage() {
        if (!hasImageUrl()) return

        val url = imageUrl
        // The API user agent goes with the image request.
        val source = UrlImageSource(url, url, LazyHeaders.Builder().addHeader("User-Agent", api.userAgent).build())
        // DiskCacheStrategy.ALL keeps both the downloaded data and the transformed result, so a
        // repeat load with the same crop can skip both the download and the transform.
        var request: RequestBuilder<Drawable> = Glide.with(imageView).load(source).diskCacheStrategy(DiskCacheStrategy.ALL)
        // One noTransition flag both turns off animation here and skips the cross-fade below.
        if (noTransition) {
            request = request.dontAnimate()
        }
        // When both crop flags are set, circleCrop wins over centerCrop.
        request = when {
            circleCrop -> request.circleCrop()
            centerCrop -> request.centerCrop()
            else -> request.fitCenter()
        }
        if (!noTransition) {
            request = request.transition(DrawableTransitionOptions.withCrossFade())
        }
        // The crop chosen above is set first, so into() applies the view's scale type only when no
        // crop was chosen; the request targets a view, so this runs on the main thread.
        request.into(imageView)
    }

    /** Frames of an animated image to play; 0 plays all of them. */
    fun applyFrameCount(frameCount: Int) {
        // Only stores the count; loadImage does not read it.
        this.frameCount = frameCount
    }

}
