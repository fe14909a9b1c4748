package de.br.radio.audio.image

import android.content.Context
import de.br.radio.data.api.AppApiConfig
import kotlin.math.min
import app.di.Components

/**
     * Base of an image loader class. Extending classes can implement platform specific
     * image loaders.
     *
     * @param context A context to use when creating the image loader.
     */
    abstract class BaseCoverLoader(
        val context: Context
    ) {
        var imageUrl: String? = null
        val api: AppApiConfig = Components.dataComponent.apiConfig

        init {
            // Index 0 is neither THUMBNAIL nor PREVIEW, so it uses the full smaller display side.
            selectSize(0)
        }

        fun selectSize(sizeIndex: Int?) {
            val metrics = context.resources.displayMetrics
            val minimumDimension: Int = min(metrics.widthPixels, metrics.heightPixels)
            // Load optimized image size.
            val optimumSize = when (sizeIndex) {
                // For a 1080x2340 display the minimum is 1080, so a preview is 270 and a thumbnail
                // 540.
                PREVIEW -> minimumDimension / 4 // preview is a quarter of the smaller display side
                THUMBNAIL -> minimumDimension / 2 // thumbnail is half of the smaller display side
                else -> minimumDimension
            }
            // Walk the pre-rendered sizes up to the first one that covers the optimum size.
            for (i in 0..9) {
                if (thumbnailSizes[i] >= optimumSize) {
                    break
                }
            }
        }

        /**
         * A null or blank URL counts as no image.
         */
        open fun hasImageUrl() = imageUrl?.let { it.isNotBlank() && !it.equals(null, true) } ?: false

        companion object {
            // Pre-rendered thumbnail widths.
            private val thumbnailSizes = intArrayOf(
                320,
                640,
                960,
                1024,
                1280,
                1380,
                1440,
                1600,
                1920,
                2048
            )
            /**
             * Any other index means full size.
             */
            const val THUMBNAIL = 1
            const val PREVIEW = 2
        }
    }
