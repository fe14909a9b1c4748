/*
 * Glide request listener for GlidePlayerCoverProvider. On success it caches the bitmap weakly
 * under its source URL and hands it to the provider's callback. It ignores failures.
 */
package de.br.radio.audio.image

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.lang.ref.WeakReference

internal class CoverLoadListener(
    private val owner: GlidePlayerCoverProvider
) : RequestListener<Bitmap> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide carry on with its usual failure handling.
        return false
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        val bitmap = resource
        // Cache the loaded bitmap under the URL of its source.
        val key = (model as? UrlImageSource)?.let {
            it.url
        }
        // The entry is only a weak reference, so the bitmap can be collected once nothing else
        // holds it.
        owner.imageCache.put(key, WeakReference(bitmap))
        owner.onLoaded?.invoke(bitmap)
        // Returning false lets Glide still deliver the bitmap to the target.
        return false
    }
}
