/*
 * Shows an animated drawable instead of the static overflow icon while a sleep timer is set,
 * driven by two LiveData sources in PlayerManager. Observers are registered on attach only when
 * the context is a LifecycleOwner, and they are removed on detach. animationStarted keeps a
 * running animation from being restarted and is cleared by stopAnimation. A null timer state or
 * the STOPPED playback state brings back the static icon.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import de.br.radio.R
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.player.SleepTimer
import de.br.radio.audio.player.state.PlaybackFabState

/**
 * An ImageView that shows a little animation when the sleep timer is active.
 */
class SleeptimerImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    var animationStarted: Boolean = false
    /**
     * A single callback instance is created, so the same object is both registered and
     * unregistered.
     */
    private val animationCallbackLazy = lazy { SleeptimerImageCallback(this) }
    private val animationCallback get() = animationCallbackLazy.value

    private val sleepTimerObserver = Observer<SleepTimer.State?> {
        // A null state means no timer is set.
        if (it == null) {
            stopAnimation()
            setImageResource(R.drawable.ic_more_vert_24dp)
        } else {
            if (animationStarted) {
                // do nothing
            } else {
                startAnimation()
            }
        }
    }

    private val fabStateObserver = Observer<PlaybackFabState?> {
        when (it) {
            PlaybackFabState.STOPPED -> {
                stopAnimation()
                setImageResource(R.drawable.ic_more_vert_24dp)
            }
            PlaybackFabState.PLAYING -> {
                if (animationStarted) {
                    // do nothing
                } else {
                    // Playback alone does not start the animation; the tracking session must also
                    // hold sleep timer data.
                    if (PlayerManager.trackingSession.hasSleepTimerData) {
                        startAnimation()
                    }
                }
            }
            else -> Unit
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as? LifecycleOwner)?.run {
            PlayerManager.playbackFabStateLiveData.observe(this, fabStateObserver)
            PlayerManager.trackingSession.sleepTimerLiveData.observe(this, sleepTimerObserver)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeObservers()
    }

    /**
     * Removes all observers to [PlayerManager.playbackFabStateLiveData] and
     * [PlayerManager.getTrackingSession().getSleepTimerLiveData].
     */
    fun removeObservers() {
        PlayerManager.playbackFabStateLiveData.removeObserver(fabStateObserver)
        PlayerManager.trackingSession.sleepTimerLiveData.removeObserver(sleepTimerObserver)
        // Also stops the animation, so a detached view does not keep animating.
        stopAnimation()
    }

    /**
     * Shows the animated drawable and starts it.
     */
    fun startAnimation() {
        animationStarted = true
        // A new drawable is created on every call and replaces whatever image was shown.
        val animatedDrawable = AnimatedVectorDrawableCompat.create(context, 2131230960)
        setImageDrawable(animatedDrawable)
        animatedDrawable?.start()
        animatedDrawable?.registerAnimationCallback(animationCallback)
    }

    /**
     * Stops the underlying [AnimatedVectorDrawableCompat].
     */
    fun stopAnimation() {
        animationStarted = false
        // Only an animated drawable is stopped; after the static icon has been set, this only
        // clears the flag.
        if (drawable is AnimatedVectorDrawableCompat) {
            val animatable = drawable as AnimatedVectorDrawableCompat
            animatable.unregisterAnimationCallback(animationCallback)
            animatable.stop()
        }
    }
}
