/*
 * An image view that passes URL, crop and size settings from its XML attributes to a
 * UrlImageLoader and asks it to load at several points: construction with attributes, a non-null
 * URL assignment, window attach and a size change to a positive size. Attach and detach set the
 * loader's ready flag, and attach also requests a load. When the loader's targetSize is positive,
 * onMeasure uses it as a ratio to set one side exactly from the other. Drawing skips recycled
 * bitmaps and ignores exceptions thrown by the normal draw.
 */
package de.br.radio.ui.common.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import de.br.radio.R
import app.ui.image.UrlImageLoader

class UrlImageView : AppCompatImageView {

    /**
     * Scratch pair of measure specs reused by every onMeasure pass, index 0 for width and 1 for
     * height.
     */
    private val measureSpec = IntArray(2)

    private val imageLoader: UrlImageLoader = UrlImageLoader(this)

    constructor(context: Context) : this(context, null)

    /**
     * Attributes are read only when an AttributeSet is given, so the one-argument constructor,
     * which passes null, keeps the loader's defaults and requests no load here.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.UrlImageView).apply {
                imageLoader.apply {
                    centerCrop = getBoolean(2, false)
                    portraitSize = getFloat(0, 0f)
                    landscapeSize = getFloat(1, 0f)
                    circleCrop = getBoolean(4, false)
                    noTransition = getBoolean(6, false)

                    // start with the portrait size as target size
                    targetSize = portraitSize
                    updateTargetSize()

                    retryCount = getInt(3, 0)
                    frameCount = getInt(5, 0)
                }

                // After recycle the TypedArray must not be read, so the frame count below is taken
                // from the loader's stored value, not from the array.
                recycle()
            }

            imageLoader.applyFrameCount(frameCount = imageLoader.frameCount)

            imageLoader.loadImage()
        }
    }

    /** [url] for the Kotlin callers that set it in call form. */
    @JvmName("setUrlFrom")
    fun setUrl(value: String?) {
        url = value
    }

    /**
     * Assigning null clears the loader's URL without a load; a non-null value loads only if the
     * loader then reports that it has an image URL.
     */
    var url: String?
        get() = imageLoader.imageUrl
        set(value) {
            imageLoader.imageUrl = value
            if (value != null && imageLoader.hasImageUrl()) {
                imageLoader.loadImage()
            }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // ready is set before loadImage so the load requested on attach already sees the flag;
        // detach clears it before calling super.
        imageLoader.ready = true
        imageLoader.loadImage()
    }

    override fun onDetachedFromWindow() {
        imageLoader.ready = false
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // Only a BitmapDrawable is checked; other drawable types always go on to super.onDraw.
        if (drawable is BitmapDrawable && (drawable as BitmapDrawable).bitmap?.isRecycled == true) {
            // do nothing to prevent crash caused by recycled bitmap
            return
        }

        try {
            super.onDraw(canvas)
        } catch (e: Exception) {
            // catch all exceptions here to prevent crashes on drawing
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureSpec[0] = widthMeasureSpec
        measureSpec[1] = heightMeasureSpec

        // With targetSize 0, the default when the portrait size attribute is absent, the incoming
        // specs pass to super unchanged.
        if (imageLoader.targetSize > 0f) {
            var width = measureSpec[0]
            var height = measureSpec[1]

            imageLoader.updateTargetSize()

            // retryCount picks the derived side: 0 keeps the width and sets an exact height of
            // width / targetSize, e.g. 300 / 1.5 = 200; 1 keeps the height and sets an exact width
            // of height * targetSize, e.g. 200 * 1.5 = 300; any other value throws
            // IllegalStateException. getSize ignores the spec mode, so a given size of 0 yields 0
            // on the derived side.
            when (imageLoader.retryCount) {
                0 -> {
                    height = MeasureSpec.makeMeasureSpec(
                        (MeasureSpec.getSize(width) / imageLoader.targetSize).toInt(),
                        MeasureSpec.EXACTLY
                    )
                }

                1 -> {
                    width = MeasureSpec.makeMeasureSpec(
                        (MeasureSpec.getSize(height) * imageLoader.targetSize).toInt(),
                        MeasureSpec.EXACTLY
                    )
                }

                else -> {
                    error("Unknown measurement with ID ${imageLoader.retryCount}")
                }
            }

            measureSpec[0] = width
            measureSpec[1] = height
        }

        super.onMeasure(measureSpec[0], measureSpec[1])
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // A size change to zero in either dimension requests no load.
        if (w > 0 && h > 0) {
            // load new image because of size changes
            imageLoader.loadImage()
        }
    }
}
