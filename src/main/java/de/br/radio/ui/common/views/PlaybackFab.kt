/*
 * A floating action button that mirrors the player's state (playing, stopped, buffering) through
 * animated vector icons, background tint, drawable state attributes and content description. Once
 * attached, it uses its context as LifecycleOwner to observe the `state` LiveData and
 * `PlayerManager.playingLiveData`, and both feed into refreshState. refreshState chooses the icon
 * transition, the state attribute set and the tint for the current value. lastLiveState,
 * bufferingActive and bufferingAnimationReady record which icon is showing, so repeated values do
 * not replay a transition. Buffering that does not follow a stop is deferred by 1.5 s on a
 * main-looper Handler, and detaching cancels pending work and observers.
 */
package de.br.radio.ui.common.views

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.util.Xml
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.br.radio.R
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.player.state.PlaybackFabState
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

open class PlaybackFab @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FloatingActionButton(context, attrs, defStyleAttr) {
    open var ignoreInactiveColor: Boolean = false
        set(value) {
            val lastIgnoreInactiveColor = field
            field = value
            // Animates only when the flag actually changed, e.g. false→true animates but true→true
            // refreshes instantly.
            refreshState(lastIgnoreInactiveColor != value)
        }

    /** [tintColor] for the Kotlin callers that set it in call form. */
    @JvmName("setTintColorFrom")
    fun setTintColor(value: Int?) {
        tintColor = value
    }

    /**
     * Applied at once only when the state is not STOPPED and the player is in its playable window.
     * Otherwise it is just stored for applyStateColor, which does nothing while this is null.
     */
    var tintColor: Int? = null
        set(value) {
            field = value
            if (value != null && state?.value != PlaybackFabState.STOPPED && PlayerManager.isInPlayableWindow()) setBackgroundTintList(ColorStateList.valueOf(value))
        }

    var state: LiveData<PlaybackFabState>? = null
        set(value) {
            // The observer is removed from the old LiveData before switching. observeState
            // subscribes to the new one only if a lifecycleOwner exists, that is, while attached.
            if (field != value) {
                field?.removeObserver(playerStateObserver)
                field = value
                observeState()
            }
        }

    /**
     * Renamed on the JVM so the generated setter does not clash with the nullable
     * setAdditionalContentDescription below.
     */
    @set:JvmName("setAdditionalContentDescriptionValue")
    var additionalContentDescription: String = ""

        set(value) {
            field = value
            updateContentDescription()
        }

    /** The binding hands in its LiveData value, which is null until the station is known. */
    fun setAdditionalContentDescription(value: String?) {
        additionalContentDescription = value ?: ""
    }

    var inactiveTintColor: Int? = null
    /**
     * true after the PLAYING icon transition, false after the STOPPED one, null after buffering
     * starts or on detach; null forces the next animatePlayIcon call to redraw.
     */
    var lastLiveState: Boolean? = null
    /**
     * true while a buffering drawable is shown, otherwise null.
     */
    private var bufferingActive: Boolean? = null
    private var playbackState: PlaybackFabState? = null
    /**
     * When false, a BUFFERING value is not shown at once but retried after bufferingDelay. It is
     * set true only by the stop-icon transition and false once buffering starts.
     */
    private var bufferingAnimationReady: Boolean = true
    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * Parsed by hand: the parser is advanced to the first start tag before inflating, and it is
     * closed in finally. A parse or IO error is logged and yields null, which then clears the
     * image.
     */
    private val initAnimationDrawable by lazy {
        try {
            val res = context.resources
            val parser = res.getXml(R.drawable.ic_play_to_buff_anim)
            try {
                val attributes = Xml.asAttributeSet(parser)
                var type: Int
                do {
                    type = parser.next()
                } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT)
                if (type != XmlPullParser.START_TAG) throw XmlPullParserException("No start tag found")
                AnimatedVectorDrawableCompat.createFromXmlInner(context, res, parser, attributes, null)
            } finally {
                parser.close()
            }
        } catch (e: XmlPullParserException) {
            Log.e("e", "parser error", e)
            null
        } catch (e: IOException) {
            Log.e("e", "parser error", e)
            null
        }
    }
    /**
     * Only one of these two callbacks is registered on a drawable at a time; stopIconAnimations
     * removes both.
     */
    private val repeatBufferingCallback by lazy { PlaybackFabLoadCallback(this) }
    private val startBufferingCallback by lazy { PlaybackFabImageCallback(this) }
    private val playerStateObserver by lazy { Observer<PlaybackFabState> { onPlayerStateChanged(this, it) } }
    private val liveStateObserver by lazy { Observer<Boolean> { onLiveStateChanged(this) } }
    private val bufferingHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Milliseconds before a deferred buffering state is re-checked.
     */
    private val bufferingDelay = 1500L
    private val bufferingStartAvdRunnable by lazy { Runnable { runBufferingStart() } }

    open val buffToStateIcon: Int get() = R.drawable.ic_buff_to_play_anim
    open val stateToPlayIcon: Int get() = R.drawable.ic_pause_to_play_anim
    open val stateToBuffIcon: Int get() = R.drawable.ic_pause_to_buff_anim
    open val playToStateIcon: Int get() = R.drawable.ic_play_to_pause_anim

    private var stateColorCanceller: (() -> Unit)? = null
    /**
     * Fraction 0 makes evaluate return the start colour, inactiveTintColor or the resource
     * default. Because it is lazy, it is fixed at first use, and later changes to
     * inactiveTintColor are ignored.
     */
    private val colorInactive by lazy {
        (ArgbEvaluator().evaluate(0f, inactiveTintColor ?: ContextCompat.getColor(context, R.color.playback_icon_inactive), tintColor) as? Int)
                ?: Color.WHITE
    }

    /**
     * Drawable state set for setImageState; a negated attribute id marks that state as off.
     */
    var stateValue: IntArray? = null

    init {
        contentDescription = String.format(resources.getString(R.string.play_pause_button_content_description), additionalContentDescription)
    }

    companion object {
        @JvmStatic
        fun startBufferingAnimation(fab: PlaybackFab) {
            fab.stopIconAnimations()
            val d = AnimatedVectorDrawableCompat.create(fab.context, R.drawable.ic_buff_anim)
            fab.setImageDrawable(d)
            d?.unregisterAnimationCallback(fab.startBufferingCallback)
            d?.registerAnimationCallback(fab.repeatBufferingCallback)
            d?.start()
        }

        fun PlaybackFab.runBufferingStart() {
            // Runs from the delayed runnable and enters buffering only if the player is still
            // buffering by then.
            if (PlayerManager.audioPlayer.playbackInfo.isBuffering()) {
                setBufferingState(true)
            }
        }

        fun onLiveStateChanged(fab: PlaybackFab) {
            // Any live-state change triggers an animated refresh, whatever the value.
            with(fab) { refreshState(true) }
        }

        fun onPlayerStateChanged(fab: PlaybackFab, newState: PlaybackFabState) {
            // playbackState is stored only when refreshState returns true, so a deferred BUFFERING
            // does not record it.
            with(fab) { if (refreshState(playbackState != newState)) playbackState = newState }
        }
    }

    open val idContentDescriptionStop: Int = R.string.pause_button_content_description

    /**
     * update the fab to buffering state
     */
    fun setBufferingState(animate: Boolean) {
        // Cancels a pending deferred buffering check, since buffering is being shown now.
        bufferingHandler.removeCallbacksAndMessages(null)

        // Skipped when already buffering, so repeated calls leave the running loop alone.
        if (bufferingActive != true) {
            stopIconAnimations()
            // Coming from the pause icon uses stateToBuffIcon; any other icon uses the
            // idle-to-buffering transition.
            val d = AnimatedVectorDrawableCompat.create(context, if (lastLiveState == true) stateToBuffIcon else R.drawable.ic_idle_to_buff_anim)
            setImageDrawable(d)
            d?.unregisterAnimationCallback(repeatBufferingCallback)
            d?.registerAnimationCallback(startBufferingCallback)
            d?.start()
            // When not animating, the drawable is started and stopped at once.
            if (animate) Unit else d?.stop()
            bufferingAnimationReady = false
            lastLiveState = null
            bufferingActive = true
        }

        stateValue = intArrayOf(-R.attr.state_pause, R.attr.state_buffering, -R.attr.state_invisible)
        // Buffering always uses the full tint colour.
        applyStateColor(animate, true, false)
        contentDescription = String.format(resources.getString(R.string.play_pause_button_buffering_content_description), additionalContentDescription)
        playbackState = PlaybackFabState.BUFFERING
        setImageState(stateValue, true)
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setImageDrawable(initAnimationDrawable)
        refreshState(false)
        // Throws when the context is not a LifecycleOwner, for example a plain ContextWrapper.
        lifecycleOwner = context as? LifecycleOwner
                ?: throw RuntimeException("there is no lifecycleOwner for ${javaClass.canonicalName}")
        observeState()
        // refreshState may have replaced the image, so the initial drawable is restored for
        // STOPPED.
        if (state?.value == PlaybackFabState.STOPPED) setImageDrawable(initAnimationDrawable)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the deferred buffering check, observers and tint animation updates. It then
        // resets the icon trackers so the next attach redraws from scratch.
        bufferingHandler.removeCallbacksAndMessages(null)
        stopIconAnimations()
        state?.removeObserver(playerStateObserver)
        PlayerManager.playingLiveData.removeObserver(liveStateObserver)
        lifecycleOwner = null
        stateColorCanceller?.invoke()
        lastLiveState = null
        bufferingActive = null
    }

    /**
     * start play/pause icon animation
     */
    fun animatePlayIcon(playIcon: Boolean, animate: Boolean) {
        bufferingHandler.removeCallbacksAndMessages(null)

        // Nothing happens if this icon is already showing.
        if (lastLiveState != playIcon) {

            stopIconAnimations()
            val d = AnimatedVectorDrawableCompat.create(
                    context,
                    if (playIcon) {
                        // Coming from the pause icon or from buffering uses buffToStateIcon.
                        if (lastLiveState == true || bufferingActive == true) buffToStateIcon
                        else playToStateIcon
                    }
                    else {
                        stateToPlayIcon
                    }
            )
            if (ignoreInactiveColor) d?.setTint(ContextCompat.getColor(context, R.color.fab_inactive_icon))
            setImageDrawable(d)
            d?.start()
            if (animate) Unit else d?.stop()
            bufferingActive = null
            lastLiveState = playIcon
            // Reaching the stop icon re-arms immediate buffering.
            if (!playIcon) bufferingAnimationReady = true
        }
    }

    fun observeState() {
        // Applies the current value without animation. LiveData delivers the value to the new
        // observer as well, which calls refreshState again.
        refreshState(false)
        lifecycleOwner?.let {
            state?.observe(it, playerStateObserver)
            PlayerManager.playingLiveData.observe(it, liveStateObserver)
        }
    }

    fun stopIconAnimations() {
        if (drawable is AnimatedVectorDrawableCompat) {
            val d = (drawable as AnimatedVectorDrawableCompat)
            d.unregisterAnimationCallback(repeatBufferingCallback)
            d.unregisterAnimationCallback(startBufferingCallback)
            d.stop()
        }
    }

    fun applyStateColor(animate: Boolean, buffering: Boolean, invisible: Boolean) {
        tintColor?.let {
            // Example: with ignoreInactiveColor false, PLAYING (buffering=true) targets tintColor
            // and STOPPED (buffering=false) targets colorInactive.
            val defaultTintList = if (ignoreInactiveColor) it else colorInactive
            val newTintList = if (buffering && !invisible) it else defaultTintList
            if (animate) {
                // The animation starts from the current background colour, or from the default
                // when no tint list is set.
                val oldTintList = backgroundTintList?.defaultColor ?: defaultTintList
                val a = ValueAnimator.ofArgb(oldTintList, newTintList)
                    .apply {
                        duration = resources.getInteger(R.integer.cubic_bezier_duration).toLong()
                        addUpdateListener(PlaybackFabTintUpdater(this@PlaybackFab))
                        // Only the latest animator's canceller is kept. It removes the update
                        // listeners, so a running animation stops updating the view.
                        stateColorCanceller = {
                            removeAllUpdateListeners()
                        }
                        interpolator = FastOutSlowInInterpolator()
                    }
                a.start()
            }
            else {
                backgroundTintList = ColorStateList.valueOf(newTintList)
            }
        }
    }

    /**
     * Refresh states on playback objects
     */
    open fun refreshState(animate: Boolean): Boolean {
        // Returns false only when a BUFFERING value is deferred; every other path applies the
        // state and returns true.
        when (state?.value) {
            PlaybackFabState.PLAYING -> {
                animatePlayIcon(true, animate)
                stateValue = intArrayOf(-R.attr.state_pause, -R.attr.state_buffering, R.attr.state_invisible)
                applyStateColor(animate, true, false)
            }

            PlaybackFabState.STOPPED -> {
                animatePlayIcon(false, animate)
                stateValue = intArrayOf(R.attr.state_pause, -R.attr.state_buffering, -R.attr.state_invisible)
                applyStateColor(animate, false, false)
            }

            PlaybackFabState.BUFFERING -> {
                // While not ready, a non-animated refresh does nothing. An animated one
                // reschedules the 1.5 s check, dropping any earlier pending one.
                if (!bufferingAnimationReady) {
                    if (animate) {
                        bufferingHandler.removeCallbacksAndMessages(null)
                        bufferingHandler.postDelayed(bufferingStartAvdRunnable, bufferingDelay)
                    }
                    return false
                }
                else setBufferingState(animate)
            }

            else -> {
                // A null or unknown state marks the button invisible and leaves the icon
                // unchanged.
                stateValue = intArrayOf(-R.attr.state_pause, -R.attr.state_buffering, R.attr.state_invisible)
            }
        }
        val dr = (drawable as? AnimatedVectorDrawableCompat)
        if (ignoreInactiveColor) dr?.setTint(ContextCompat.getColor(context, R.color.fab_inactive_icon))
        updateContentDescription()
        setImageState(stateValue, true)
        invalidate()
        return true
    }

    fun updateContentDescription() {
        // PLAYING reads the overridable idContentDescriptionStop. A null state falls back to the
        // play/pause text.
        contentDescription = when (state?.value) {
            PlaybackFabState.PLAYING -> String.format(resources.getString(idContentDescriptionStop), additionalContentDescription)
            PlaybackFabState.STOPPED -> String.format(resources.getString(R.string.play_pause_button_content_description), additionalContentDescription)
            PlaybackFabState.BUFFERING -> String.format(resources.getString(R.string.play_pause_button_buffering_content_description), additionalContentDescription)
            else -> String.format(resources.getString(R.string.play_pause_button_content_description), additionalContentDescription)
        }
    }
}
