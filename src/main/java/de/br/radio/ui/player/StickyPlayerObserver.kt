/*
 * Runs the sticky mini player and its bottom sheet for a hosting activity. It reacts to lifecycle
 * events and to the shared StickyPlayerState LiveData, moves the BottomSheetBehavior between
 * states and restyles the mini player, panel, card and status bar as the sheet slides. showStation
 * is the main way in: it registers station data with the refresher, tints the views with the
 * station color, and then either reveals the player directly or places the station image over a
 * tapped view for a reveal. reloadPanel, which runs from onResume, registers the sheet callback,
 * and onDestroy removes it and clears the activity and binding, so most view lookups return null
 * from then on.
 */
package de.br.radio.ui.player

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Path
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.IntegerRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.cast.player.ExoAudioPlayer
import animation.SettleInterpolator
import app.binding.PlayerLayoutBinding
import colors.ColorBlend
import com.google.android.material.bottomsheet.BottomSheetBehavior
import compat.ContextColors
import de.br.radio.MainActivity
import de.br.radio.MainActivityHolder
import de.br.radio.R
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.player.state.StickyPlayerState
import de.br.radio.data.prefs.PreferenceKeys
import de.br.radio.data.util.ProgramUtils
import de.br.radio.ui.common.image.UrlImageView
import de.br.radio.ui.station.children.highlight.DataComponentProvider
import fragment.Station
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.ui.UiUtils

/**
 * activity and binding are nullable vars so onDestroy can drop them, and every lookup below goes
 * through them with null checks; parentFragment is assigned from outside and is only used for
 * accessibility flags and refresher registration.
 */
class StickyPlayerObserver(
    var activity: MainActivity?,
    var binding: PlayerLayoutBinding?,
    private val fragment: MainActivityHolder?
) : DefaultLifecycleObserver {
    /**
     * When null, the accessibility changes on the root view and the station refresher updates are
     * skipped.
     */
    var parentFragment: MainActivityHolder? = null
    /**
     * Bound to the activity's stickyPlayerState on first access, so activity must be non-null at
     * that moment; after that the same object is kept even once activity is cleared.
     */
    private val bottomMargin by lazy { activity!!.stickyPlayerState }
    /**
     * Always a non-null instance here, so the let blocks on it only gate the binding lookups
     * inside them.
     */
    private val expandChevronPrefs: PreferenceKeys? by lazy { PreferenceKeys() }
    /**
     * Taken once, at construction, from DataComponentProvider.
     */
    private val coachmarkManager = DataComponentProvider.coachmarkManager
    /**
     * setPlayerAlpha reads this to decide whether to change the ExoPlayer volume; onResume resets
     * it to false before each reload.
     */
    var playerAttached = false
    /**
     * Starts as true so the first onResume reloads the panel; reloadPanel clears it and onDestroy
     * sets it again.
     */
    private var needsReload = true
    private val peekRatio = 0.25

    /**
     * Scales half the mini player height into the sideways offset of the path's control point in
     * animateFromView; for example, a 100 px mini player gives 1.5 × 100 / 2 = 75 px.
     */
    private val arcScale = 1.5f

    /**
     * A missing sheet layout counts as hidden, so animateFromView skips its animations once the
     * binding is gone.
     */
    fun isSheetHidden() : Boolean {
        return getSheetLayout()?.let {
            BottomSheetBehavior.from(it).state == BottomSheetBehavior.STATE_HIDDEN
        } ?: true
    }

    /**
     * cancelAnimations ends it with its listeners removed, and onDestroy drops it.
     */
    var animator: Animator? = null

    /**
     * Holds the image flight started in animateFromView so that cancelAnimations can stop it.
     */
    private var pathAnimator: ValueAnimator? = null

    /**
     * Writes pixel values into the shared stickyPlayerState: hide=true sets expandedHeight at
     * once, and hide=false animates from expandedHeight down to collapsedHeight over 300 ms.
     */
    fun animateBottomMargin(
        hide: Boolean
    ) {
        val viewModel = bottomMargin
        val height =
            viewModel.expandedHeight

        if(hide) {
            viewModel.value = height
        } else {
            // This animator is not stored, so cancelAnimations does not reach it.
            ValueAnimator.ofInt(height, viewModel.collapsedHeight).apply {
                addUpdateListener {
                    viewModel.value = it.animatedValue as Int
                }
                duration = 300
                interpolator = SettleInterpolator(2)
                start()
            }
        }
    }

    /** Moves the sheet to a [BottomSheetBehavior] state; 3 expands it. */
    fun setBottomSheetState(state: Int) {
        getSheetLayout()?.let { BottomSheetBehavior.from(it).state = state }
    }

    /**
     * Same as setBottomSheetState: unlike setSheetState, it skips the accessibility and
     * announcement work and always writes the state.
     */
    fun setState(state: Int) = setBottomSheetState(state)

    /**
     * Apart from moving the sheet, this hides the content behind an expanded sheet from
     * accessibility services and restores it on collapse or half expansion, then announces the
     * change. Other states, such as hidden or dragging, leave accessibility untouched and announce
     * nothing.
     */
    fun setSheetState(state: Int) {
        if(
            state == BottomSheetBehavior.STATE_EXPANDED
        ) {
            parentFragment?.let {
                it.activity.binding.containerView.rootView.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            }
        }

        if(
            state == BottomSheetBehavior.STATE_COLLAPSED ||
            state == BottomSheetBehavior.STATE_HALF_EXPANDED
        ) {
            parentFragment?.let {
                it.activity.binding.containerView.rootView.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
            }
        }

        when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> getMiniPlayerView()?.run {
                announceForAccessibility(context.getString(R.string.player_expanded))
            }
            BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                // The announcement is queued on the main dispatcher rather than run inline, so
                // contentDescription is read when the coroutine runs.
                GlobalScope.launch(Dispatchers.Main) {
                    getMiniPlayerView()?.run {
                        announceForAccessibility(contentDescription)
                    }
                }
            }
        }

        getSheetLayout()?.let {
            val sheetBehavior = BottomSheetBehavior.from(it)
            // Writes only a differing state, so asking for the current state does not start a
            // transition again.
            if (state != sheetBehavior.state) {
                sheetBehavior.state = state
            }
        }
    }

    /**
     * A tint of 0 stands for no station: the card shrinks and fades out over 300 ms. Any other
     * tint grows the card back over 600 ms, sets it as the card color and shows the progress
     * container. Separately, the given view gets a rounded_top_rect background tinted with the
     * same value.
     */
    fun setCardTint(view: View?, tint: Int) {
        val d = expandChevronPrefs?.let {
            binding?.cardView
        }
        d?.run {
            if (tint == 0) {
                d.animate().alpha(0f).scaleY(0f).scaleX(0f).setDuration(300)
            } else {
                d.animate().alpha(1f).scaleY(1f).scaleX(1f).setDuration(600)

                d.setCardBackgroundColor(tint)

                expandChevronPrefs?.let {
                    binding?.progressContainer
                }?.visibility = View.VISIBLE
            }
        }

        view?.run {
            val drawable = ContextColors.getDrawable(
                context,
                R.drawable.rounded_top_rect
            )

            if (drawable != null) {
                drawable.setTint(tint)
                background = drawable
            }
        }
    }

    /**
     * Dismisses any coachmark and collapses the sheet, then takes the player down, but only if the
     * sheet is not already hidden. With no view, it fades the mini player and hides the sheet.
     * With a view, it clears the card and panel and flies the station image from its current spot
     * to the view. In every case the station is dropped from the refresher and a "player shown"
     * announcement follows.
     */
    fun animateFromView(
        view: View?
    ) {
        coachmarkManager.dismissIfShown()

        setSheetState(
            BottomSheetBehavior.STATE_COLLAPSED
        )

        if (view == null) {
            // Running animations stop first so that their callbacks cannot overwrite the values
            // set below.
            cancelAnimations()
            if(!isSheetHidden()) {

                animateSheetAlpha(
                    false
                )

                animateBottomMargin(
                    false
                )

                setSheetState(
                    BottomSheetBehavior.STATE_COLLAPSED
                )

                // Because setSheetState changes no accessibility flag for the hidden state, the
                // root view keeps the accessible setting from the collapse just before.
                setSheetState(BottomSheetBehavior.STATE_HIDDEN)
            }
        } else {
            cancelAnimations()
            if(!isSheetHidden()) {

                animateSheetAlpha(
                    false
                )

                animateBottomMargin(
                    false
                )

                // A tint of 0 fades out the card and clears the container's tinted background.
                setCardTint(
                    getPlayerContainer(),
                    0
                )

                getPlayerContainer()?.let {
                    it.elevation = 0f
                }

                getPanelFrame()?.let {
                    it.visibility = View.GONE
                }

                getStationImageView()?.let {
                    it.visibility = View.VISIBLE
                }

                getStationImageView()?.let {
                    it.alpha = 1f
                }

                // The view's offset in the root view becomes the end point (x1, y1), and the
                // image's current x/y is the start point (x2, y2).
                val lastPos = UiUtils.getOffsetInRootView(view)

                val url =
                    if (view is UrlImageView) {
                        view.url
                    } else {
                        null
                    }

                val x1 = lastPos[0].toFloat()
                val y1 = lastPos[1].toFloat()

                // This is a Boolean, true outside night mode, and it is passed to
                // PathMotionListener.
                val color =
                    !ProgramUtils.isNightMode(getStationImageView()?.context)

                val x2 = getStationImageView()?.x ?: 0f
                val y2 = getStationImageView()?.y ?: 0f

                val offsetRadius = arcScale * UiUtils.getHeightOrZero(
                    getMiniPlayerView()
                ) / 2f

                val path = Path()

                // Midpoint of the straight line; for example, an image at (0,0) and a view at
                // (200,100) give (100,50).
                val midX = (x1 - x2) / 2 + x2
                val midY = (y1 - y2) / 2 + y2

                // Control point lies perpendicular to the line from the image to the midpoint
                val angle = Math.toDegrees(
                    atan2(
                        (midY - y2).toDouble(),
                        (midX - x2).toDouble()
                    )
                ) - 90

                val angleRadians = Math.toRadians(angle)

                val distance = offsetRadius.toDouble()

                // Continuing that example, the angle of (100,50) from (0,0) is about 26.6°, minus
                // 90 gives about −63.4°, and a 75 px distance puts the control point near (133.5,
                // −17.1).
                val cx = ( cos(angleRadians) * distance + midX ).toFloat()
                val cy = ( sin(angleRadians) * distance + midY ).toFloat()

                path.moveTo(x2, y2)
                // The first control point equals the start, so the curve leaves the image heading
                // toward (cx, cy) and bends into the view's position.
                path.cubicTo(
                    x2,
                    y2,
                    cx,
                    cy,
                    x1,
                    y1
                )

                // Drives a 0 to 1 fraction that PathMotionListener receives on each frame; storing
                // the animator lets cancelAnimations stop it.
                pathAnimator =   ValueAnimator.ofFloat(
                    0f,
                    1f
                ).apply {
                    addUpdateListener(
                        PathMotionListener(
                            path,
                            this@StickyPlayerObserver,
                            color,
                            url
                        )
                    )

                    interpolator = DecelerateInterpolator()
                    // Comes from resources and is 0 when the activity is gone.
                    duration = getIntegerResource(R.integer.long_anim_duration)
                    start()
                }
            }
        }

        // Once the player is dismissed, the current station query is taken off the auto refresher.
        parentFragment?.let {
            it.activity.binding.containerView.rootView.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES

            it.activity.getPlayerViewModel().let {
                val refresher =
                    it.dataAutoRefresher
                refresher?.removeStationResource(
                    it.stationQueryResult
                )
            }
        }

        getMiniPlayerView()?.run {
            announceForAccessibility(context.getString(R.string.player_shown))
        }
    }

    /**
     * Returned as a Long for animator durations, with 0 when there is no activity.
     */
    fun getIntegerResource(@IntegerRes id: Int) =
        activity?.resources?.getInteger(id)?.toLong() ?: 0L

    /**
     * Fades the mini player in or out over the short duration. Showing returns early if the view
     * is already visible at full alpha; otherwise it starts from alpha 0. At the end, hiding sets
     * the view to GONE and showing reapplies the panel margins through handleConfigChange.
     */
    fun animateSheetAlpha(
        visible: Boolean
    ) {
        if (
            visible && (getMiniPlayerView()?.visibility == View.VISIBLE &&
            getMiniPlayerView()?.alpha == 1f)
        ) {
            return
        }

        getMiniPlayerView()?.let { view ->
            if (visible) {
                view.alpha = 0f
                view.visibility = View.VISIBLE
            }

            getMiniPlayerView()
                ?.animate()
                ?.alpha(if (visible) 1f else 0f)
                ?.setDuration(
                    getIntegerResource(R.integer.short_anim_duration)
                )
                ?.setInterpolator(SettleInterpolator(1))
                ?.withEndAction {
                    // Runs only if the fade completes; a newer animate() call on the same view
                    // cancels this fade and skips the action.
                    if (!visible) {
                        view.visibility = View.GONE
                    } else {
                        handleConfigChange()
                    }
                }
                ?.start()
        }
    }

    fun getStationImageView(): UrlImageView? = binding?.backgroundImage

    /**
     * The JvmName avoids a JVM signature clash between this property's getter and the
     * getStationImageView function; the two properties below do the same.
     */
    val stationImageView: UrlImageView?
        @JvmName("stationImageView") get() = getStationImageView()

    val playerContainer: FrameLayout?
        @JvmName("playerContainer") get() = getPlayerContainer()

    val panelFrame: FrameLayout?
        @JvmName("panelFrame") get() = getPanelFrame()

    val playerLayoutBinding: PlayerLayoutBinding?
        get() = binding

    fun getMiniPlayerView(): View? = binding?.dimView

    /**
     * Returns the fragment only while it is added, not detached and has a view, so callers never
     * drive a fragment that has no view.
     */
    fun findPlayerSheetFragment(): PlayerSheetFragment? {
        activity?.run {
            val f = supportFragmentManager.findFragmentById(R.id.player_sheet_container)
            // This return leaves the whole function; the trailing null covers a missing activity.
            return if(f is PlayerSheetFragment && (f.isAdded && !f.isDetached) && f.view != null) f else null
        }

        return null
    }

    /**
     * Returns 0 (a fully transparent color) when there is no activity.
     */
    fun getColorCompat(@ColorRes res: Int) =
        activity?.let {
            ContextColors.getColor(it, res)
        } ?: 0

    fun getPlayerContainer(): FrameLayout? = binding?.logoContainer

    /**
     * Height of the coordinator layout in pixels, or 0 when the activity or binding is missing;
     * onSheetSlide divides by this value.
     */
    fun getPanelHeight() = activity?.let {
        binding?.coordinatorLayout?.height
    }?.toFloat() ?: 0f

    /**
     * Returns 0 when there is no activity.
     */
    fun getDimensionPixels(@DimenRes id: Int) = activity?.resources?.getDimensionPixelSize(id) ?: 0

    fun getSheetLayout(): ConstraintLayout? = binding?.bottomSheet

    fun getPanelFrame(): FrameLayout? = binding?.artworkContainer

    /**
     * Chooses the panel frame's side margins by screen size, then requests another layout once the
     * frame has been laid out so the new margins take effect.
     */
    fun handleConfigChange() {
        activity?.let {
            if (UiUtils.isExtraLargeScreen(it)) {
                getPanelFrame()?.run {
                    UiUtils.setMarginsOrKeep(
                        this,
                        left = getDimensionPixels(R.dimen.PlayerBigImageViewSideMargin),
                        right = getDimensionPixels(R.dimen.PlayerBigImageViewSideMargin)
                    )
                }
            }
            else {
                getPanelFrame()?.run {
                    UiUtils.setMarginsOrKeep(
                        this,
                        left = getDimensionPixels(R.dimen.smallPlayerImageSideMargin),
                        right = getDimensionPixels(R.dimen.smallPlayerImageSideMargin)
                    )
                }
            }
        }

        getPanelFrame()?.let {
            UiUtils.whenLaidOut(it) {
                getPanelFrame()?.requestLayout()
            }
        }
    }

    /**
     * Takes the current and previous slide offsets. offset, a ratio of the two, drives the mini
     * player height, fades, FAB color and text color. The remaining steps depend on whether the
     * sheet has moved past previousOffset.
     */
    fun onSheetSlide(
        slideOffset: Float,
        previousOffset: Float
    ) {
        val offset = UiUtils.safeRatio(
            slideOffset,
            previousOffset
        )

        // The height starts at dimView_collapsed_height and grows by offset times
        // dimView_expanded_offset.
        bottomMargin.setValue(
            (getDimensionPixels(R.dimen.dimView_collapsed_height) +
                    getDimensionPixels(R.dimen.dimView_expanded_offset) * offset).toInt()
        )

        binding?.sideContainer?.run {
            visibility = View.VISIBLE
            alpha = offset
        }

        // The mini player fades out as the side container fades in; at alpha 0 its background is
        // dropped, and it is restored when the view reappears.
        binding?.dimView?.run {
            alpha = 1f - offset

            if(this.alpha == 0f)
                background = null
            else if (background == null)
                background = ContextColors.getDrawable(context, R.drawable.mini_player_background)
        }

        // Skipped when previousOffset is 0, which is what showStation passes.
        if (
            previousOffset != 0f
        ) binding?.bottomSheetFab?.let {
            val colorEvaluator = ArgbEvaluator()

            // Blends from the FAB's current tint toward the accent color, then uses the result on
            // the card and on the drag handle and player container backgrounds.
            it.imageTintList
                ?.let {
                    it.defaultColor
                }?.let { current ->
                    val color =
                        colorEvaluator.evaluate(offset, current, getColorCompat(R.color.g_textAccentColor)) as? Int

                    color?.let {
                        val cardView =
                        expandChevronPrefs?.let {
                            binding?.cardView
                        }

                        cardView?.run {
                            setCardBackgroundColor(it)
                        }

                        setCardTint(
                            binding?.dragHandle,
                            it
                        )

                        setCardTint(
                            getPlayerContainer(),
                            it
                        )
                    }
                }
        }

        val alpha: Float

        if(slideOffset > previousOffset) {
            // For example, a 300 px swipe distance on a 1500 px panel gives a threshold of 0.2 of
            // the sheet's range.
            val threshold = getDimensionPixels(
                R.dimen.swipeToRemovePlayerTotalDistance
            ) / getPanelHeight()
            val progress = slideOffset - previousOffset
            val upwardOffset = UiUtils.safeRatio(
                progress,
                threshold
            )

            getPanelFrame()?.let {
                UiUtils.applyCardFlip(
                    it,
                    upwardOffset
                )
            }

            val factor = 1f
            // Progress is measured against the distance left to travel; for example,
            // previousOffset 0.2 and slideOffset 0.6 give a progress of 0.4 out of a remaining
            // 0.8.
            val upwardOffset2 = UiUtils.safeRatio(
                progress,
                factor - previousOffset
            )

            alpha = factor - upwardOffset2
            // The top margin shrinks in step with alpha; for example, an alpha of 0.5 gives half
            // of sideContainerTopMargin.
            val topMargin = (alpha * getDimensionPixels(R.dimen.sideContainerTopMargin)).toInt()
            binding?.sideContainer?.let {
                UiUtils.setMarginsOrKeep(
                    it,
                    top = topMargin
                )
            }

            val sheet = findPlayerSheetFragment()
            sheet?.onSlideOffset(upwardOffset2)

            expandChevronPrefs?.let {
                binding?.progressContainer
            }?.alpha = alpha
        }
        else {
            // When the sheet has not moved up, everything resets: no card flip, full top margin,
            // offset 0 for the sheet fragment and an opaque progress container.
            getPanelFrame()?.let { UiUtils.applyCardFlip(it, 0f) }

            alpha = 1f
            val topMargin = getDimensionPixels(R.dimen.sideContainerTopMargin)
            binding?.sideContainer?.let {
                UiUtils.setMarginsOrKeep(it, top = topMargin)
            }

            val sheet = findPlayerSheetFragment()
            sheet?.onSlideOffset(0f)

            expandChevronPrefs?.let {
                binding?.progressContainer
            }?.alpha = alpha
        }

        // Compares the same progress and remaining distance as the upward branch, but in both
        // directions; it scales the surface color's alpha (255 × factor) and the status bar blend.
        val blendFactor = UiUtils.safeRatio(
            slideOffset - previousOffset,
            1 - previousOffset
        )

        val toolbarColor = ColorBlend.withAlpha(
            getColorCompat(R.color.g_colorSurface),
            (255 * blendFactor).toInt()
        )
        binding?.coordinatorLayout?.setBackgroundColor(toolbarColor)

        activity?.let { currentActivity ->
            currentActivity.pendingVisibility?.let {
                statusBar ->
                val colorEvaluator = ArgbEvaluator()
                currentActivity.updateStatusBarColor(
                    colorEvaluator.evaluate(
                        blendFactor,
                        statusBar,
                        toolbarColor
                    ) as Int?
                )
            }
        }

        // The titles and the mini player icon blend from the primary to the accented text color by
        // offset.
        val color = ArgbEvaluator().evaluate(
            offset,
            getColorCompat(R.color.g_textColorPrimary),
            getColorCompat(R.color.g_textColorAccented)
        ) as Int?

        color?.let {
            binding?.run {
                titleMarquee.setTextColor(it)
                subtitleMarquee.setTextColor(it)

                expandChevronPrefs?.let {
                    binding?.miniPlayer?.iconView
                }?.setColorFilter(it)
            }
        }

        coachmarkManager.run {
            // Above 0.6 a different set of coachmark flags is saved; the set for 0.6 and below is
            // the same one showStation saves when touch exploration is off.
            if(slideOffset > 0.6) saveDisplayFlags(
                    false,
                    true,
                    false
                ) else saveDisplayFlags(
                true,
                false,
                false
            )
        }
    }

    /**
     * reloadPanel posts this to hide the panel frame on a later message-loop pass; showStation
     * removes it, so a station shown in between keeps its panel.
     */
    private val callbackHidePanel by lazy {
        Runnable {
            if (
                activity != null
            )
                getPanelFrame()?.let {
                    it.visibility = View.GONE
                }
        }
    }

    /**
     * The sticky player's states: a tap (CLICKED) opens the sheet; the sheet is active while it is
     * expanded or dragged and inactive once it is collapsed or closed.
     */
    private val stickyPlayerStateObserver = Observer<StickyPlayerState> { state ->
        when (state) {
            StickyPlayerState.CLICKED -> setSheetState(BottomSheetBehavior.STATE_EXPANDED)
            StickyPlayerState.EXPANDED, StickyPlayerState.DRAGGING -> setSheetActive(true)
            StickyPlayerState.COLLAPSED, StickyPlayerState.CLOSED -> setSheetActive(false)
            else -> {}
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Bound to owner's lifecycle, so LiveData stops delivering once the owner is destroyed.
        PlayerManager.stickyPlayerStateLiveData.observe(owner, stickyPlayerStateObserver)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Reloads only after construction or after onDestroy; other resumes leave the panel as it
        // is.
        if(needsReload) {
            playerAttached = false
            reloadPanel()
        }
    }

    override fun onStop(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    /**
     * Unregisters the sheet callback and any pending hide while the binding is still set, then
     * clears references and sets needsReload so that a later onResume rebuilds the panel.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        getSheetLayout()?.let {
            BottomSheetBehavior.from(it).removeBottomSheetCallback(
                bottomSheetBehavior
            )
        }

        getPanelFrame()?.apply {
            removeCallbacks(callbackHidePanel)
        }
        needsReload = true
        activity = null
        binding = null
        animator = null
        pathAnimator = null
    }

    /**
     * Lazy so that the same callback instance is added in reloadPanel and removed in onDestroy.
     */
    private val bottomSheetBehavior by lazy {
        PlayerSheetCallback(this)
    }

    /**
     * Activating a fragment that was not visible runs the full setup (playback, lists, timestamps,
     * scroll position, sleep timer) and posts PlayerDelayedAction with 2; activating one that is
     * already visible only scrolls and posts it with 3. Deactivating stops timestamp updates
     * unless PlayerManager reports the fragment's station as playing.
     */
    fun setSheetActive(
        active: Boolean
    ) {
        findPlayerSheetFragment()?.run {
            if (active) {
                val requiresReload = !visible
                visible = true

                if(requiresReload) {
                    refreshPlayback()
                    setUpRecyclers()
                    startTimestampUpdates()
                    scrollToPlaybackPosition()
                    updateSleepTimerUi()
                    binding?.stickyList?.post(
                        PlayerDelayedAction(
                            this,
                            2
                        )
                    )
                }
                else {
                    scrollToPlaybackPosition()
                    binding?.stickyList?.post(PlayerDelayedAction(this, 3))
                }
            }
            else {
                this.visible = false

                if (
                    !PlayerManager.isPlayingStation(
                        this.viewModel.stationId ?: ""
                    )
                ) {
                    this.stopTimestampUpdates()
                }
            }
        }
    }

    /**
     * Replaces whatever is in player_sheet_container with a new PlayerSheetFragment carrying the
     * id, sets the peek height, and commits even if the activity state has already been saved.
     */
    fun showPlayerSheet(
        id: String?
    ) {
        activity?.supportFragmentManager?.let { fragmentManager ->
            val transaction = fragmentManager.beginTransaction()

            Bundle().apply {
                putString("id", id)
            }.let { args ->
                PlayerSheetFragment().apply {
                    arguments = args
                }.let {
                    transaction.replace(R.id.player_sheet_container, it)
                }
            }

            getSheetLayout()?.let {
                BottomSheetBehavior.from(it).peekHeight =
                    getDimensionPixels(R.dimen.sheetPeekHeight)
            }
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Resets to a hidden, untinted state. The panel becomes INVISIBLE now and GONE through
     * callbackHidePanel, the sheet callback is registered, and the current station, if any, is
     * shown without animation once the panel is laid out.
     */
    fun reloadPanel() {
        setSheetState(
            BottomSheetBehavior.STATE_HIDDEN
        )

        setCardTint(
            getPlayerContainer(),
            0
        )

        setCardTint(
            binding?.dragHandle,
            0
        )

        binding?.bottomSheetFab?.run {setTintColor(getColorCompat(R.color.g_iconColorPrimary))}
        binding?.liveFab?.run { setTintColor(getColorCompat(R.color.g_iconColorPrimary)) }

        getPanelFrame()?.let {
            it.visibility = View.INVISIBLE
        }

        getPanelFrame()?.let {
            it.post(callbackHidePanel)
        }

        handleConfigChange()

        // Cleared here so that later resumes do not register the sheet callback again.
        needsReload = false

        getSheetLayout()?.let { BottomSheetBehavior.from(it).addBottomSheetCallback(bottomSheetBehavior) }

        binding?.dragHandle?.let {
            ViewCompat.setAccessibilityDelegate(
                it,
                SkipButtonAccessibilityDelegate(
                    it,
                    1
                )
            )
        }

        PlayerManager.getCurrentStation()?.let { station ->
            getPanelFrame()?.let {
                UiUtils.whenLaidOut(it) {
                    showStation(station, null, false)
                }
            }
        }
    }

    fun showStation(
        station: Station,
        lastViewOrNull: View?,
        anim: Boolean
    ) {
        val context =
            activity?.applicationContext
        val accessibilityManager =
            context
                ?.getSystemService(Context.ACCESSIBILITY_SERVICE)
                as? AccessibilityManager

        // With touch exploration on, the coachmark is marked finished instead of scheduled.
        val isTouchEnabled =
            accessibilityManager?.isEnabled == true && accessibilityManager.isTouchExplorationEnabled

        if(isTouchEnabled) coachmarkManager.markFinished()
        else {
            coachmarkManager.saveDisplayFlags(
                true,
                false,
                false
            )
        }

        // Equal offsets of 0 take the non-upward branch of onSheetSlide, resetting the
        // slide-driven styling and skipping the FAB blend.
        onSheetSlide(
            0f,
            0f
        )

        getPanelFrame()?.also {
            // Cancels a hide posted by reloadPanel so the panel shown below stays visible.
            it.removeCallbacks(callbackHidePanel)
        }

        parentFragment?.let {
            it.activity.binding.containerView.rootView.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES

            // Remove, then add, so the station query is registered once even on repeated calls.
            it.activity.getPlayerViewModel().let {
                val refresher =
                    it.dataAutoRefresher
                refresher?.removeStationResource(
                    it.stationQueryResult
                )
                refresher?.addStationResource(
                    it.stationQueryResult
                )
            }
        }

        val color1 =
            ProgramUtils.getStationColor(station)

        binding?.miniPlayer?.loopingImage?.setColorFilter(color1)

        // With no source view, the sheet fragment is created and the player is styled and shown
        // directly; with a view, the background image is placed over that view and
        // StationRevealAction is posted to it.
        if (lastViewOrNull == null) {
            showPlayerSheet(station.id)

            cancelAnimations()

            getPanelFrame()?.visibility = View.VISIBLE
            setCardTint(
                getPlayerContainer(),
                ProgramUtils.getStationColor(
                    station
                )
            )
            setCardTint(
                binding?.dragHandle,
                ProgramUtils.getStationColor(
                    station
                )
            )
            binding?.bottomSheetFab?.run {setImageTintList(ColorStateList.valueOf(ProgramUtils.getStationColor(station)))}
            binding?.liveFab?.run {setImageTintList(ColorStateList.valueOf(ProgramUtils.getStationColor(station)))}
            binding?.artworkImage?.run {
                setUrl(
                    ProgramUtils.getImageUrlForDensity(
                        station,
                        32
                    )
                )
            }

            animateSheetAlpha(
                true
            )

            animateBottomMargin(
                true
            )

            // A value of 0 here means full panel alpha and full volume.
            setPlayerAlpha(0.0f)

            val color = ProgramUtils.getStationColor(
                station
            )

            binding?.titleText?.setTextColor(
                color
            )

            binding?.miniPlayer?.loopingImage?.setColorFilter(color)
        }
        else {

            setPlayerAlpha(0.0f)

            // Marquee binding stays off during the reveal.
            binding?.titleMarquee?.run {
                isBindingEnabled = false
            }
            binding?.subtitleMarquee?.run {
                isBindingEnabled = false
            }

            cancelAnimations()

            getStationImageView()?.also { bkg ->
                bkg.url = ProgramUtils.getImageUrlForDensity(
                    station,
                    bkg.context.resources.configuration.uiMode
                )
            }?.also { bkg ->
                val lastPos = UiUtils.getOffsetInRootView(
                    lastViewOrNull
                )

                bkg.x = lastPos[0].toFloat()
                bkg.y = lastPos[1].toFloat()

                if(anim) {
                    // With anim, the image is made visible but starts transparent.
                    bkg.alpha = 0f
                }
                bkg.visibility = View.VISIBLE
            }?.run {
                post(
                    StationRevealAction(
                        station,
                        this@StickyPlayerObserver,
                        this,
                        anim
                    )
                )
            }
        }
        // Always ends collapsed, which makes the root view accessible again and announces the mini
        // player.
        setSheetState(
            BottomSheetBehavior.STATE_COLLAPSED
        )
    }

    /**
     * Works inversely: for example, 0.3 gives a panel alpha of 0.7 and, when attached, a volume of
     * 0.7.
     */
    fun setPlayerAlpha(
        alpha: Float
    ) {
        val v = getPanelFrame()
        v?.run {
            setAlpha(1f - alpha)
        }

        // The volume changes only when playerAttached is true and the current player is an
        // ExoAudioPlayer.
        if(playerAttached) {
            (PlayerManager.getAudioPlayer().currentPlayer as? ExoAudioPlayer)?.exoPlayer?.let {
                it.volume = 1f - alpha
            }
        }
    }

    /**
     * Listeners are removed first so that no end or cancel callbacks fire; animator then jumps to
     * its end state, while pathAnimator stops where it is.
     */
    fun cancelAnimations() {
        animator?.removeAllListeners()
        pathAnimator?.removeAllListeners()
        animator?.end()
        pathAnimator?.cancel()
    }
}
