package app.ui.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import app.headers.HeadersBuilder
import app.headers.LazyHeaders
import app.target.ImageTarget
import app.transition.DrawableTransition
import app.util7.Checks
import app.util7.ThreadChecks
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.BaseRequestOptions
import de.br.radio.audio.image.BaseCoverLoader
import de.br.radio.audio.image.UrlImageSource
import de.br.radio.ui.common.image.UrlImageView
import me.saket.inboxrecyclerview.page.d_2

/**
 * Loads the view's image URL with Glide, choosing a crop mode from the flags below and then
 * applying the view's scale type.
 */
class UrlImageLoader(
        val imageView: UrlImageView
) : BaseCoverLoader(imageView.context) {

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
     * Stays false until `ready` is set and the view has been laid out with a non-zero width, so
     * loadImage does nothing before layout.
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
            // From API 30 (R) the current window bounds are used; older releases read the default
            // display's metrics instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val metrics = windowManager.currentWindowMetrics
                metrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                val bounds = metrics.bounds
                displayWidth = bounds.width()
                displayHeight = bounds.height()
                // A square window counts as landscape, because portrait requires the height to be
                // strictly greater than the width.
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

        val requestManager = Glide.with(context)
        val url = imageUrl
        val headersBuilder = HeadersBuilder()
        headersBuilder.addHeader("User-Agent", UserAgent.value)
        headersBuilder.copyOnModify = true
        val source = UrlImageSource(url, url, LazyHeaders(headersBuilder.headers))
        var drawable: RequestBuilder<Drawable> =
                RequestBuilder<Drawable>(requestManager.c, requestManager, Drawable::class.java, requestManager.d)
                        .A(source)
                        .d(DiskCacheStrategy.b) as RequestBuilder<Drawable>

        if (noTransition) {
            drawable.e()
        }
        // circleCrop takes precedence over centerCrop. With neither flag set, the image is
        // fit-centered.
        if (circleCrop) {
            drawable = drawable.q(CircleCropTransformation(), true) as RequestBuilder<Drawable>
        } else if (centerCrop) {
            drawable = drawable.r(DownsampleStrategy.d, CenterCrop()) as RequestBuilder<Drawable>
        } else {
            drawable = drawable.l(DownsampleStrategy.b, FitCenter(), true) as RequestBuilder<Drawable>
        }

        val transition = DrawableTransition()
        transition.transitionFactory = d_2()
        drawable = drawable.B(transition)

        // The crop chosen above is set before the view's scale type is considered, so the
        // scale-type step below can see it.
        configureToFillImageView(drawable)
    }

    // applies the view's scale type to the request and starts loading into the view
    private fun configureToFillImageView(requestBuilder: RequestBuilder<Drawable>) {
        // The request targets a view, so this must run on the main thread.
        ThreadChecks.assertMainThread()
        val view = imageView
        Checks.checkNotNull(view)
        var builder: BaseRequestOptions<*> = requestBuilder
        // When bit 2048 is already set in the request's flags, the view's scale type is not
        // applied.
        if (!BaseRequestOptions.g(requestBuilder.c, 2048)) {
            if (requestBuilder.x && view.scaleType != null) {
                // Each branch works on a clone, so requestBuilder keeps its own options and the
                // scale-type options are passed separately as `builder`.
                builder = when (view.scaleType) {
                    ImageView.ScaleType.CENTER_CROP ->
                        requestBuilder.clone().h(DownsampleStrategy.d, CenterCrop())
                    ImageView.ScaleType.CENTER_INSIDE ->
                        requestBuilder.clone()
                                .l(DownsampleStrategy.c, CenterInside(), false)
                    ImageView.ScaleType.FIT_CENTER,
                    ImageView.ScaleType.FIT_START,
                    ImageView.ScaleType.FIT_END ->
                        requestBuilder.clone().l(DownsampleStrategy.b, FitCenter(), false)
                    ImageView.ScaleType.FIT_XY ->
                        requestBuilder.clone()
                                .l(DownsampleStrategy.c, CenterInside(), false)
                    // CENTER and MATRIX add no transformation.
                    ImageView.ScaleType.CENTER, ImageView.ScaleType.MATRIX ->
                        requestBuilder
                    else ->
                        requestBuilder
                }
            }
        }
        val target = when {
            // Only an exact Bitmap class uses mode 0. Drawable and any subclass use mode 1. Any
            // other class fails here instead of at load time.
            Bitmap::class.java.equals(requestBuilder.M) -> {
                ImageTarget(view, 0)
            }
            Drawable::class.java.isAssignableFrom(requestBuilder.M) -> {
                ImageTarget(view, 1)
            }
            else -> {
                throw IllegalArgumentException(
                        "Unhandled class: " + requestBuilder.M + ", try .as*(Class).transcode(ResourceTranscoder)"
                )
            }
        }
        requestBuilder.y(target, null, builder, Checks.PRIMARY_LIMITER)
    }

}
