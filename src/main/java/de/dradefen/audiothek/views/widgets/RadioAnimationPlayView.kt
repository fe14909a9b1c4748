/*
 * Shows an animated play icon. On construction it loads the play-to-pause animated vector, sets it
 * as the image, starts it and registers a PlayAnimationCallback; on detaching from the window it
 * stops the animation and registers a ClickHandler callback on it.
 */
package de.dradefen.audiothek.views.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import animation.PlayAnimationCallback
import de.dradefen.audiothek.R
import handler.ClickHandler

class RadioAnimationPlayView(context: Context, attributeSet: AttributeSet?) :
        AppCompatImageView(context, attributeSet) {

    constructor(context: Context) : this(context, null)

    init {
        // create returns null when the resource cannot be loaded. In that case the image is
        // cleared and the start and register calls below are skipped by the safe calls.
        val playAnimation =
                AnimatedVectorDrawableCompat.create(context, R.drawable.play_to_pause_animated)
        setImageDrawable(playAnimation)
        playAnimation?.start()
        playAnimation?.registerAnimationCallback(PlayAnimationCallback(this, 1))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (drawable as? AnimatedVectorDrawableCompat)
                ?.apply {
                    stop()
                    registerAnimationCallback(ClickHandler())
                }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
