/*
 * Binds the player bottom sheet layout and its two included layouts to a StickyPlayerViewModel, a
 * live flag, a play click listener and two Boolean LiveData values. Setters and LiveData change
 * callbacks only OR bits into mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits in one step, reads the model's LiveData, registers an observer for each under
 * a numeric id, and writes to a view only when a bit in that view's mask is set. A LiveData change
 * comes back through onFieldChange(), which maps the registration id to a handler that sets the
 * matching bit, so the next pass refreshes just the affected views. The included player bar and
 * coachmarks bindings receive the view model, lifecycle owner, invalidation and execution from
 * this binding, and both count toward hasPendingBindings().
 */
package app.binding

import adapters.TextBindingAdapter
import android.content.res.ColorStateList
import android.util.SparseIntArray
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.util.DispatchingHandler
import androidx.core.graphics.ColorUtils
import com.google.android.material.slider.Slider
import com.kodmap.library.kmrecyclerviewstickyheader.KmRecyclerView
import androidx.core.content.ContextCompat
import de.br.radio.R
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.player.SkipIcons
import de.br.radio.audio.player.state.PlaybackFabState
import de.br.radio.binding.DelegateHolder
import de.br.radio.data.util.ProgramUtils
import de.br.radio.ui.common.image.UrlImageView
import de.br.radio.ui.common.views.DynamicWidthButtonTextView
import de.br.radio.ui.common.views.PlaybackFab
import de.br.radio.ui.common.views.PlaybackLiveFab
import de.br.radio.ui.common.views.PlayerExtendedSkipChipGroup
import de.br.radio.ui.common.views.SleeptimerImageView
import de.br.radio.ui.player.SkipMenuLongClickListener
import de.br.radio.ui.player.StickyPlayerViewModel
import fragment.Station

/**
 * The private constructor takes the slot array from ViewDataBinding.mapBindings and passes each
 * slot to the superclass by position, so every index here must match the slot layout that
 * sIncludes and sViewsWithIds define. For example, slots 19 and 20 are the included header and
 * coachmarks layouts, cast to their binding types, and slot 39 is the view with id headerLy. Slot
 * 4 is not passed on and is read separately in init.
 */
class PlayerBottomSheetBinding private constructor(
    view: View,
    bindings: Array<out Any?>
) : PlayerBinding(
    null,
    view,
    bindings[3] as LinearLayout?,
    bindings[11] as LinearLayout?,
    bindings[41] as ImageView?,
    bindings[7] as AppCompatImageView?,
    bindings[34] as ConstraintLayout?,
    bindings[1] as KmRecyclerView?,
    bindings[22] as View?,
    bindings[2] as LinearLayout?,
    bindings[32] as TextView?,
    bindings[18] as AppCompatTextView?,
    bindings[9] as PlaybackLiveFab?,
    bindings[12] as DynamicWidthButtonTextView?,
    bindings[10] as PlaybackFab?,
    bindings[5] as TextView?,
    bindings[19] as AbstractPlayerBarBinding?,
    bindings[20] as AbstractPlayerControlsBinding?,
    bindings[39] as ConstraintLayout?,
    bindings[8] as PlayerExtendedSkipChipGroup?,
    bindings[28] as TextView?,
    bindings[24] as RecyclerView?,
    bindings[23] as FrameLayout?,
    bindings[0] as ConstraintLayout?,
    bindings[29] as View?,
    bindings[25] as View?,
    bindings[36] as TextView?,
    bindings[37] as TextView?,
    bindings[38] as RecyclerView?,
    bindings[13] as ImageView?,
    bindings[14] as ImageView?,
    bindings[15] as LinearLayout?,
    bindings[17] as DynamicWidthButtonTextView?,
    bindings[16] as SleeptimerImageView?,
    bindings[6] as Slider?,
    bindings[30] as View?,
    bindings[31] as View?,
    bindings[35] as ImageView?,
    bindings[27] as TextView?,
    bindings[26] as TextView?
) {
    /**
     * Cached click listener for the play FAB. It is created with 12 on the first pass that has a
     * view model, and later passes only repoint it at the current model. The fields below follow
     * the same pattern, each with its own code.
     */
    @JvmField
    var mPlayFabListener: PlayerSheetClickListener? = null
    /**
     * Created with 4 and set on previousView.
     */
    @JvmField
    var mPreviousListener: PlayerSheetClickListener? = null
    /**
     * Created with 5 and set on actionRow.
     */
    @JvmField
    var mActionRowListener: PlayerSheetClickListener? = null
    /**
     * Created with 6 and set on nextView.
     */
    @JvmField
    var mNextListener: PlayerSheetClickListener? = null
    /**
     * Created with 7 and set on headerLy.
     */
    @JvmField
    var mHeaderListener: PlayerSheetClickListener? = null
    /**
     * Created with 8 and shared by optionIconView and progressText, so tapping either one has the
     * same effect.
     */
    @JvmField
    var mOptionListener: PlayerSheetClickListener? = null
    /**
     * Created with 9 and set on footerLy.
     */
    @JvmField
    var mFooterListener: PlayerSheetClickListener? = null
    /**
     * Created with 10 and set on liveFab.
     */
    @JvmField
    var mLiveFabListener: PlayerSheetClickListener? = null
    /**
     * Created with 11 and set on secondaryActionLayout.
     */
    @JvmField
    var mSecondaryActionListener: PlayerSheetClickListener? = null

    // Bits 0x1-0x8000 track observed fields, 0x10000-0x40000 the variables, 0x80000 a full rebind.
    @JvmField
    var mDirtyFlags = -1L

    /**
     * Read from slot 4 in init; executeBindings uses it only as the target of the artwork fade-in
     * animation.
     */
    @JvmField
    val mArtwork: UrlImageView

    @JvmField
    val mCallback: DispatchingHandler

    /**
     * Only user drags are written back into the view model's sliderValue LiveData. When
     * executeBindings sets progressSlider.value itself, fromUser is false, so the new value is not
     * echoed back into the LiveData. If there is no view model or player manager, the safe-call
     * chain drops the value.
     */
    private val mSliderChangeListener = Slider.OnChangeListener { _, value, fromUser ->
        if (fromUser) playerViewModel?.playerManager?.sliderValue()?.value = value
    }

    /**
     * Public entry point: maps the inflated view tree into 43 slots, using sIncludes for the
     * included layouts and sViewsWithIds for views located by id, then delegates to the private
     * constructor.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 43, sIncludes, sViewsWithIds))

    init {
        // The tags of the mapped views are reset to null once mapping has read them.
        headerLy.tag = null
        secondaryActionLayout.tag = null
        optionIconView.tag = null
        stickyList.tag = null
        footerLy.tag = null
        titleView.tag = null
        liveFab.tag = null
        // Slot 4 is not handed to the superclass, so the artwork view is read here. This must
        // happen before anything can call executeBindings().
        mArtwork = bindings[4] as UrlImageView
        mArtwork.tag = null
        favouriteButtonText.tag = null
        playFab.tag = null
        progressText.tag = null
        // Registers the player bar and coachmarks bindings as children of this binding, so a
        // rebind they request is routed through it.
        setContainedBinding(playerBarBinding)
        setContainedBinding(coachmarksBinding)
        skipChipGroup.tag = null
        rootLayout.tag = null
        previousView.tag = null
        nextView.tag = null
        actionRow.tag = null
        actionShareText.tag = null
        sleepTimerView.tag = null
        progressSlider.tag = null
        // Associates the root view with this binding so the binding can be looked up from the
        // view.
        setRootTag(view)
        // mCallback must be assigned before invalidateAll(), because the full rebind that invalidateAll() schedules reads
        // it in the 0x80000 block of executeBindings().
        mCallback = DispatchingHandler(o = this, i = 10)
        // Replaces the initial -1 with only the full-rebind bit and schedules the first pass.
        invalidateAll()
    }

    /**
     * Each setter marks its own bit, then calls notifyPropertyChanged with the same id that setVariable() maps to this setter.
     * For example, 4 leads to setPlayClickListener.
     */
    override fun setPlayClickListener(playClickListener: View.OnClickListener?) {
        this.playClickListener = playClickListener
        // The lock guards mDirtyFlags because LiveData callbacks can set bits while
        // executeBindings is taking the flags.
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10000L
        }
        notifyPropertyChanged(4)
        // requestRebind schedules a pass instead of running one now, so several setter calls in a
        // row add up their bits and are handled by a single executeBindings.
        super.requestRebind()
    }

    /**
     * Bit 0x20000 is read through mask 0xa0000. For example, true hides stickyList (8) and shows
     * titleView (0); false or null does the reverse.
     */
    override fun setLive(flag: Boolean?) {
        this.liveFlag = flag
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20000L
        }
        notifyPropertyChanged(7)
        super.requestRebind()
    }

    /**
     * Observing under id 12 makes a later LiveData change set bit 0x1000 through onFieldChange(). That is the
     * same bit this setter marks, so both paths reach the playing-state update.
     */
    override fun setPlayingState(playingState: MutableLiveData<Boolean>?) {
        // Registering before storing replaces whatever LiveData was observed under id 12, so only
        // the newest object can mark the sheet dirty.
        updateLiveDataRegistration(12, playingState)
        this.playingState = playingState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1000L
        }
        notifyPropertyChanged(8)
        super.requestRebind()
    }

    /**
     * Observed under id 14, whose handler also sets 0x4000. Both the setter and later value
     * changes therefore re-run the horizontal-bias block.
     */
    override fun setSleepTimerState(sleepTimerState: MutableLiveData<Boolean>?) {
        updateLiveDataRegistration(14, sleepTimerState)
        this.sleepTimerState = sleepTimerState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4000L
        }
        notifyPropertyChanged(9)
        super.requestRebind()
    }

    /**
     * Almost every mask in executeBindings contains 0x40000, so a new model makes the next pass
     * re-read and re-register all of the model's LiveData and repoint every cached click listener.
     */
    override fun setPlayerViewModel(playerViewModel: StickyPlayerViewModel?) {
        this.playerViewModel = playerViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40000L
        }
        notifyPropertyChanged(22)
        super.requestRebind()
    }

    /**
     * Reports pending work if this binding has any dirty bit or either included binding still has
     * its own.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (playerBarBinding.hasPendingBindings()) {
            return true
        }
        if (coachmarksBinding.hasPendingBindings()) {
            return true
        }
        return false
    }

    public override fun executeBindings() {
        // Takes and clears the flags under one lock. A change that arrives during the pass sets
        // fresh bits and triggers another pass, so it is not lost.
        var dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        // Fields are copied to locals so the whole pass works on one consistent set of values even
        // if a setter runs meanwhile.
        val clickListener = playClickListener
        val live = liveFlag
        val playing = playingState
        val sleepTimer = sleepTimerState
        val model = playerViewModel

        // 0xa0000 means a full rebind or setLive. When neither is set, the zero defaults below are
        // never applied, because the visibility write checks the same mask.
        val liveDirty = dirtyFlags and 0xa0000L
        val stickyListVisibility: Int
        val titleVisibility: Int
        if (liveDirty != 0L) {
            val isLive = ViewDataBinding.safeUnbox(live)
            if (liveDirty != 0L) {
                dirtyFlags = dirtyFlags or (if (isLive) 167772160L else 83886080L)
            }
            // safeUnbox turns a null flag into false. For example, a null live flag gives
            // stickyListVisibility 0 and titleVisibility 8.
            stickyListVisibility = if (isLive) 8 else 0
            titleVisibility = if (isLive) 0 else 8
        } else {
            titleVisibility = 0
            stickyListVisibility = 0
        }

        if ((dirtyFlags and 0x81000L) != 0L && playing != null) {
            playing.value as Boolean?
        }

        // 0xa0000-style mask for the sleep timer: 0x84000 means a full rebind or a sleepTimerState
        // change. For example, true gives actionRowBias 0.05 and secondaryBias 0.95; false or a
        // null value gives 0.65 and 0.35.
        val biasDirty = dirtyFlags and 0x84000L
        var sliderValue = 0.0f
        val actionRowBias: Float
        val secondaryBias: Float
        if (biasDirty != 0L) {
            val shifted = ViewDataBinding.safeUnbox(if (sleepTimer != null) sleepTimer.value as Boolean? else null)
            if (biasDirty != 0L) {
                dirtyFlags = dirtyFlags or (if (shifted) 545259520L else 272629760L)
            }
            actionRowBias = if (shifted) 0.05f else 0.65f
            secondaryBias = if (shifted) 0.95f else 0.35f
        } else {
            secondaryBias = 0.0f
            actionRowBias = 0.0f
        }

        // Each value below is written to its view only under the same mask that computes it, so
        // most of these defaults never reach a view. textColor is the exception and is handled by
        // the station-color path further down.
        var liveTitle: String? = null
        var ignoreInactiveColor = false
        var playFabListener: PlayerSheetClickListener? = null
        var previousListener: PlayerSheetClickListener? = null
        var actionRowListener: PlayerSheetClickListener? = null
        var nextListener: PlayerSheetClickListener? = null
        var headerListener: PlayerSheetClickListener? = null
        var optionListener: PlayerSheetClickListener? = null
        var footerListener: PlayerSheetClickListener? = null
        var liveFabListener: PlayerSheetClickListener? = null
        var secondaryActionListener: PlayerSheetClickListener? = null
        var nextDescription: String? = null
        var previousDescription: String? = null
        var fabState: MutableLiveData<PlaybackFabState>? = null
        var animateArtwork: Boolean? = null
        var progressString: String? = null
        var playFabVisibility = 0
        var sleepTimerDescription: String? = null
        var optionIconVisibility = 0
        var liveFabVisibility = 0
        var stationData: LiveData<Station?>? = null
        var station: Station? = null
        var stationDescription: String? = null
        var textColor = 0
        var stationTint = 0
        var highlightText = false
        var headerVisibility = 0

        // 0xc2ff7 covers a full rebind, a new model and observed bits 0x1, 0x2, 0x4 and 0x10
        // through 0x800 plus 0x2000. Changes that set only 0x8, 0x1000, 0x4000, 0x8000 or the
        // non-model variables skip every view-model read.
        if ((dirtyFlags and 0xc2ff7L) != 0L) {
            if ((dirtyFlags and 0xc0001L) != 0L) {
                // Each sub-block follows one pattern. It fetches one LiveData from the model (null
                // when there is no model), registers it under its own id so later changes come
                // back through onFieldChange(), and takes the current value.
                val liveTitleData = if (model != null) model.liveTitle else null
                updateLiveDataRegistration(0, liveTitleData)
                liveTitle = if (liveTitleData != null) liveTitleData.value as String? else null
            }
            if ((dirtyFlags and 0xc0002L) != 0L) {
                val ignoreData = if (model != null) model.ignoreInactiveColor else null
                updateLiveDataRegistration(1, ignoreData)
                ignoreInactiveColor = ViewDataBinding.safeUnbox(if (ignoreData != null) ignoreData.value as Boolean? else null)
            }
            // Without a model the listener locals stay null, so the wiring block below removes the
            // click listeners from the views.
            if ((dirtyFlags and 0xc0000L) != 0L && model != null) {
                // Click listeners are created once and then only get the current view model.
                playFabListener = mPlayFabListener
                if (playFabListener == null) {
                    playFabListener = PlayerSheetClickListener(12)
                    mPlayFabListener = playFabListener
                }
                // Repointing an existing listener keeps the same instance on the view and still
                // routes clicks to the current model.
                playFabListener.sheet = model
                previousListener = mPreviousListener
                if (previousListener == null) {
                    previousListener = PlayerSheetClickListener(4)
                    mPreviousListener = previousListener
                }
                previousListener.sheet = model
                // Both skip descriptions are read from PlayerManager's skip icon state with no
                // observer registered, so they refresh only on a full rebind or a model change.
                val nextFormat = model.context.getString(2132017354)
                val nextTypes = PlayerManager.skipIconStates().next.value as SkipIcons.Types?
                nextDescription = String.format(nextFormat, nextTypes?.seconds)
                actionRowListener = mActionRowListener
                if (actionRowListener == null) {
                    actionRowListener = PlayerSheetClickListener(5)
                    mActionRowListener = actionRowListener
                }
                actionRowListener.sheet = model
                val previousFormat = model.context.getString(2132017354)
                val previousTypes = PlayerManager.skipIconStates().previous.value as SkipIcons.Types?
                previousDescription = String.format(previousFormat, previousTypes?.seconds)
                nextListener = mNextListener
                if (nextListener == null) {
                    nextListener = PlayerSheetClickListener(6)
                    mNextListener = nextListener
                }
                nextListener.sheet = model
                headerListener = mHeaderListener
                if (headerListener == null) {
                    headerListener = PlayerSheetClickListener(7)
                    mHeaderListener = headerListener
                }
                headerListener.sheet = model
                optionListener = mOptionListener
                if (optionListener == null) {
                    optionListener = PlayerSheetClickListener(8)
                    mOptionListener = optionListener
                }
                optionListener.sheet = model
                footerListener = mFooterListener
                if (footerListener == null) {
                    footerListener = PlayerSheetClickListener(9)
                    mFooterListener = footerListener
                }
                footerListener.sheet = model
                liveFabListener = mLiveFabListener
                if (liveFabListener == null) {
                    liveFabListener = PlayerSheetClickListener(10)
                    mLiveFabListener = liveFabListener
                }
                liveFabListener.sheet = model
                secondaryActionListener = mSecondaryActionListener
                if (secondaryActionListener == null) {
                    secondaryActionListener = PlayerSheetClickListener(11)
                    mSecondaryActionListener = secondaryActionListener
                }
                secondaryActionListener.sheet = model
            }
            if ((dirtyFlags and 0xc0004L) != 0L) {
                // The FAB state comes from PlayerManager and not from the model, but it is only
                // taken while a model is set.
                fabState = if (model != null) PlayerManager.fabState else null
                updateLiveDataRegistration(2, fabState)
                if (fabState != null) {
                    fabState.value as PlaybackFabState?
                }
            }
            if ((dirtyFlags and 0xc0010L) != 0L) {
                val animationData = if (model != null) PlayerManager.artworkAnimation else null
                updateLiveDataRegistration(4, animationData)
                animateArtwork = if (animationData != null) animationData.value as Boolean? else null
            }
            if ((dirtyFlags and 0xc0020L) != 0L) {
                // When the LiveData or its value is null, sliderValue stays 0.0f, so the slider is
                // moved to 0.
                val valueData = if (model != null) model.playerManager.sliderValue() else null
                updateLiveDataRegistration(5, valueData)
                val value = if (valueData != null) valueData.value as Float? else null
                if (value != null) {
                    sliderValue = value
                }
                // The format gets the nullable value itself, so the progress text is rewritten
                // even when no slider value exists.
                progressString = root.context.getString(2132017785, value)
            }
            if ((dirtyFlags and 0xc0040L) != 0L) {
                val visibilityData = if (model != null) model.playFabVisibility else null
                updateLiveDataRegistration(6, visibilityData)
                // A null visibility from the model is converted through ViewDataBinding.safeUnbox before it reaches
                // the view.
                playFabVisibility = ViewDataBinding.safeUnbox(if (visibilityData != null) visibilityData.value as Int? else null)
            }
            if ((dirtyFlags and 0xc0080L) != 0L) {
                val descriptionData = if (model != null) model.sleepTimerDescription else null
                updateLiveDataRegistration(7, descriptionData)
                sleepTimerDescription = if (descriptionData != null) descriptionData.value as String? else null
            }
            if ((dirtyFlags and 0xc0100L) != 0L) {
                val visibilityData = if (model != null) model.optionIconVisibility else null
                updateLiveDataRegistration(8, visibilityData)
                optionIconVisibility = ViewDataBinding.safeUnbox(if (visibilityData != null) visibilityData.value as Int? else null)
            }
            if ((dirtyFlags and 0xc0200L) != 0L) {
                val visibilityData = if (model != null) model.liveFabVisibility else null
                updateLiveDataRegistration(9, visibilityData)
                liveFabVisibility = ViewDataBinding.safeUnbox(if (visibilityData != null) visibilityData.value as Int? else null)
            }
            if ((dirtyFlags and 0xc0400L) != 0L) {
                // Station description, text color and tint are all derived from the same snapshot
                // of the station value, so the FABs and the slider stay in step.
                stationData = if (model != null) model.station else null
                // The first argument of updateLiveDataRegistration is the id onFieldChange() dispatches on, and a change to id n sets
                // bit 1 shl n. For example, id 10 sets 0x400, the bit this block checks. Keep the
                // id, the handler in onFieldChange() and the mask in step.
                updateLiveDataRegistration(10, stationData)
                station = if (stationData != null) stationData.value as Station? else null
                stationDescription = ProgramUtils.getStationDescription(station, root.context)
                textColor = ProgramUtils.getStationColor(station, root.context)
                stationTint = ProgramUtils.getStationTint(station)
            }
            // Mask 0xc0c00 also includes the station bit 0x400, because the progress text color
            // depends on both the station and the highlight flag.
            val highlightDirty = dirtyFlags and 0xc0c00L
            if (highlightDirty != 0L) {
                val highlightData = if (model != null) model.highlightProgressText else null
                updateLiveDataRegistration(11, highlightData)
                highlightText = ViewDataBinding.safeUnbox(if (highlightData != null) highlightData.value as Boolean? else null)
                if (highlightDirty != 0L) {
                    // The extra bit picks which color path runs next: 0x200000 for highlighted
                    // text, 0x100000 for the station color.
                    if (highlightText) {
                        dirtyFlags = dirtyFlags or 0x200000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x100000L
                    }
                }
            }
            if ((dirtyFlags and 0xc2000L) != 0L) {
                val visibilityData = if (model != null) model.headerVisibility else null
                updateLiveDataRegistration(13, visibilityData)
                headerVisibility = ViewDataBinding.safeUnbox(if (visibilityData != null) visibilityData.value as Int? else null)
            }
        }

        // Without highlighting, the progress text takes the station color.
        if ((dirtyFlags and 0x100000L) != 0L) {
            // This path is needed when the station block did not run. For example, if only the
            // highlight LiveData changed (0x800) and it is false, textColor would still be 0, so
            // the station is re-read and its color recomputed here.
            if (model != null) {
                stationData = model.station
            }
            updateLiveDataRegistration(10, stationData)
            textColor = ProgramUtils.getStationColor(
                if (stationData != null) stationData.value as Station? else station,
                root.context
            )
        }

        // stationColor keeps the station color from before any highlight override. In the
        // highlighted case, progressText gets a fixed resource color while the slider tints still
        // use the station color.
        val updateTextColor = (dirtyFlags and 0xc0c00L) != 0L
        val stationColor: Int
        if (updateTextColor) {
            stationColor = textColor
            if (highlightText) {
                textColor = progressText.context.getColor(2131100589)
            }
        } else {
            // These values never reach a view. stationColor is only read under mask 0xc0400, and
            // every bit of that mask is also in 0xc0c00.
            stationColor = textColor
            textColor = 0
        }

        if ((dirtyFlags and 0xc0000L) != 0L) {
            headerLy.setOnClickListener(headerListener)
            secondaryActionLayout.setOnClickListener(secondaryActionListener)
            optionIconView.setOnClickListener(optionListener)
            footerLy.setOnClickListener(footerListener)
            liveFab.setOnClickListener(liveFabListener)
            playFab.setOnClickListener(playFabListener)
            // The progress text reuses the option listener, so tapping it behaves like tapping the
            // option icon.
            progressText.setOnClickListener(optionListener)
            playerBarBinding.setPlayerViewModel(model)
            coachmarksBinding.setPlayerViewModel(model)
            skipChipGroup.playerViewModel = model
            previousView.setOnClickListener(previousListener)
            val previous: View = previousView
            // The long-click listeners get 0 for previous and 1 for next. They are rebuilt on each
            // model change and cleared when there is no model.
            previous.setOnLongClickListener(if (model != null) SkipMenuLongClickListener(model, previous, 0) else null)
            nextView.setOnClickListener(nextListener)
            val next: View = nextView
            next.setOnLongClickListener(if (model != null) SkipMenuLongClickListener(model, next, 1) else null)
            actionRow.setOnClickListener(actionRowListener)
            if (ViewDataBinding.SDK_INT >= 4) {
                previousView.contentDescription = previousDescription
                nextView.contentDescription = nextDescription
            }
        }
        if ((dirtyFlags and 0xc2000L) != 0L) {
            headerLy.visibility = headerVisibility
        }
        // Reassigning layoutParams makes the view lay out again, so the new horizontal bias takes
        // effect. The secondary layout and actionRow always get opposite ends of the bias range.
        if ((dirtyFlags and 0x84000L) != 0L) {
            val secondaryLayout: View = secondaryActionLayout
            val secondaryParams = secondaryLayout.layoutParams as? ConstraintLayout.LayoutParams
            if (secondaryParams != null) {
                secondaryParams.horizontalBias = secondaryBias
            }
            secondaryLayout.layoutParams = secondaryParams
            val actionRowView: View = actionRow
            val actionRowParams = actionRowView.layoutParams as? ConstraintLayout.LayoutParams
            if (actionRowParams != null) {
                actionRowParams.horizontalBias = actionRowBias
            }
            actionRowView.layoutParams = actionRowParams
        }
        if ((dirtyFlags and 0xc0100L) != 0L) {
            optionIconView.visibility = optionIconVisibility
        }
        // Live mode swaps the sticky list and the title: exactly one of them is visible after this
        // block.
        if ((dirtyFlags and 0xa0000L) != 0L) {
            stickyList.visibility = stickyListVisibility
            titleView.visibility = titleVisibility
        }
        if ((dirtyFlags and 0xc0001L) != 0L) {
            TextBindingAdapter.setText(titleView, liveTitle)
        }
        if ((dirtyFlags and 0xc0200L) != 0L) {
            liveFab.visibility = liveFabVisibility
        }
        if ((dirtyFlags and 0xc0400L) != 0L) {
            liveFab.additionalContentDescription = stationDescription ?: ""
            liveFab.tintColor = stationTint
            playFab.additionalContentDescription = stationDescription ?: ""
            playFab.tintColor = stationTint
            val slider = progressSlider
            val colors = ColorStateList.valueOf(stationColor)
            slider.setThumbStrokeColor(colors)
            slider.setThumbTintList(colors)
            slider.setTrackActiveTintList(colors)
            // The inactive track uses the station color with alpha 80 out of 255. For example,
            // 0xFF112233 becomes 0x50112233. Inactive ticks are fully transparent (0).
            slider.setTrackInactiveTintList(ColorStateList.valueOf(ColorUtils.setAlphaComponent(stationColor, 80)))
            slider.setTickActiveTintList(colors)
            slider.setTickInactiveTintList(ColorStateList.valueOf(0))
        }
        // 0x80000 is only set by invalidateAll(), so the inactive tint, the static button texts and the slider
        // handler are applied once per full rebind, not on every data change.
        if ((dirtyFlags and 0x80000L) != 0L) {
            liveFab.inactiveTintColor = ContextCompat.getColor(root.context, 2131100536)
            favouriteButtonText.defaultText = 2132017770
            favouriteButtonText.shortText = 2132017771
            actionShareText.defaultText = 2132017786
            actionShareText.shortText = 2132017787
            val slider = progressSlider
            val callback = mCallback
            // Removing before adding keeps repeated full rebinds from stacking copies of the same
            // change listener on the slider.
            slider.removeOnChangeListener(mSliderChangeListener)
            slider.addOnChangeListener(mSliderChangeListener)
        }
        if ((dirtyFlags and 0xc0004L) != 0L) {
            // Both FABs share one state LiveData, so they always show the same playback state.
            liveFab.state = fabState
            playFab.state = fabState
        }
        if ((dirtyFlags and 0xc0010L) != 0L) {
            val artwork: View = mArtwork
            // Any non-null value starts the fade-in, false included; only a null value skips it.
            if (animateArtwork != null) {
                artwork.startAnimation(AnimationUtils.loadAnimation(artwork.context, R.anim.artwork_fade_in))
            }
        }
        if ((dirtyFlags and 0xc0040L) != 0L) {
            playFab.visibility = playFabVisibility
        }
        if ((dirtyFlags and 0xc0002L) != 0L) {
            playFab.ignoreInactiveColor = ignoreInactiveColor
        }
        if ((dirtyFlags and 0xc0020L) != 0L) {
            TextBindingAdapter.setText(progressText, progressString)
            // Setting the value from code reports fromUser as false, so mSliderChangeListener does
            // not write it back.
            progressSlider.value = sliderValue
        }
        if (updateTextColor) {
            progressText.setTextColor(textColor)
        }
        if ((dirtyFlags and 0x81000L) != 0L) {
            // Reached by a full rebind, by the setter, or by a value change observed under id 12,
            // since all of them set 0x1000.
            playerBarBinding.setPlayingState(playing)
        }
        if ((dirtyFlags and 0x90000L) != 0L) {
            val chipGroup = skipChipGroup
            // Mask 0x90000 means a full rebind or setPlayClickListener; a model change alone does
            // not reassign the resolver.
            chipGroup.resolver = clickListener
        }
        if ((dirtyFlags and 0xc0080L) != 0L && ViewDataBinding.SDK_INT >= 4) {
            sleepTimerView.contentDescription = sleepTimerDescription
        }
        // The included bindings run after this binding's own views in the same pass, using
        // whatever model and state were just passed to them.
        executeBindingsOn(playerBarBinding)
        executeBindingsOn(coachmarksBinding)
    }

    /**
     * Each handler accepts only fieldId 0 and returns false otherwise, so onFieldChange() reports no change
     * for other field ids.
     */
    fun onLiveChanged(localFieldId: Int): Boolean {
        // Reached for localFieldId 4, the artwork animation LiveData; bit 0x10 re-runs the artwork
        // block.
        if (localFieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
            return true
        }
    }

    /**
     * Reached for localFieldId 2, PlayerManager's FAB state; bit 0x4 updates both FABs' state.
     */
    fun onSpeedChanged(localFieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
            return true
        }
    }

    /**
     * Reached for localFieldId 3 and sets bit 0x8.
     */
    fun onDurationChanged(localFieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
            return true
        }
    }

    /**
     * Reached for localFieldId 0, the model's live title; bit 0x1 rewrites titleView's text.
     */
    fun onTitleChanged(localFieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
            return true
        }
    }

    /**
     * Reached for localFieldId 1, the ignore-inactive-color LiveData; bit 0x2 updates the play
     * FAB.
     */
    fun onPlaybackFlagChanged(localFieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
            return true
        }
    }

    /**
     * Reached for localFieldId 5, the slider value; bit 0x20 refreshes the progress text and the
     * slider position.
     */
    fun onSleepTimerContentChanged(localFieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
            return true
        }
    }

    /**
     * Reached for localFieldId 12, the playingState LiveData; bit 0x1000 forwards it to the player
     * bar.
     */
    fun onSleepTimerTextChanged(localFieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1000L
            return true
        }
    }

    /**
     * Reached for localFieldId 13, the header visibility; bit 0x2000 updates headerLy.
     */
    fun onTimeChanged(localFieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2000L
            return true
        }
    }

    /**
     * Reached for localFieldId 11, the highlight flag; bit 0x800 recomputes the progress text
     * color.
     */
    fun onSkipIconsChanged(localFieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x800L
            return true
        }
    }

    /**
     * Reached for localFieldId 7, the sleep timer description; bit 0x80 updates the sleep timer
     * view's content description.
     */
    fun onLiveFlagChanged(localFieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
            return true
        }
    }

    /**
     * Reached for localFieldId 9, the live FAB visibility; bit 0x200 updates liveFab.
     */
    fun onPlayingStateChanged(localFieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x200L
            return true
        }
    }

    /**
     * Reached for localFieldId 14, the sleepTimerState LiveData; bit 0x4000 recomputes both
     * horizontal biases.
     */
    fun onSleepTimerStateChanged(localFieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4000L
            return true
        }
    }

    /**
     * Reached for localFieldId 6, the play FAB visibility; bit 0x40 updates playFab.
     */
    fun onStationChanged(localFieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
            return true
        }
    }

    /**
     * Reached for localFieldId 8, the option icon visibility; bit 0x100 updates optionIconView.
     */
    fun onFabStateChanged(localFieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x100L
            return true
        }
    }

    /**
     * Reached for localFieldId 10, the station; bit 0x400 refreshes the station description, tint,
     * slider colors and text color.
     */
    fun onCurrentBroadcastChanged(localFieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x400L
            return true
        }
    }

    public override fun invalidateAll() {
        // Assigning instead of OR-ing loses nothing, because every mask checked in executeBindings
        // contains 0x80000. The included bindings are invalidated too, so they also redraw
        // completely.
        synchronized(this) {
            mDirtyFlags = 524288L
        }
        playerBarBinding.invalidateAll()
        coachmarksBinding.invalidateAll()
        super.requestRebind()
    }

    /**
     * localFieldId n is the id given to updateLiveDataRegistration for the observed value. Each branch sets bit 1 shl n; 15
     * sets 0x8000 directly.
     */
    override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int
    ): Boolean {
        // A true result tells the caller that a bit was set and a rebind is needed. Unknown ids,
        // and any fieldId other than 0, return false.
        when (localFieldId) {
            0 -> return onTitleChanged(fieldId)
            1 -> return onPlaybackFlagChanged(fieldId)
            2 -> return onSpeedChanged(fieldId)
            3 -> return onDurationChanged(fieldId)
            4 -> return onLiveChanged(fieldId)
            5 -> return onSleepTimerContentChanged(fieldId)
            6 -> return onStationChanged(fieldId)
            7 -> return onLiveFlagChanged(fieldId)
            8 -> return onFabStateChanged(fieldId)
            9 -> return onPlayingStateChanged(fieldId)
            10 -> return onCurrentBroadcastChanged(fieldId)
            11 -> return onSkipIconsChanged(fieldId)
            12 -> return onSleepTimerTextChanged(fieldId)
            13 -> return onTimeChanged(fieldId)
            14 -> return onSleepTimerStateChanged(fieldId)
            15 -> {
                var changed = false
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x8000L
                        changed = true
                    }
                }
                return changed
            }
            else -> return false
        }
    }

    /**
     * Forwarding the owner lets the included bindings observe their LiveData under the same
     * lifecycle as this binding.
     */
    public override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        playerBarBinding.setLifecycleOwner(lifecycleOwner)
        coachmarksBinding.setLifecycleOwner(lifecycleOwner)
    }

    @Suppress("UNCHECKED_CAST")
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (4 == variableId) {
            setPlayClickListener(variable as View.OnClickListener?)
        } else if (7 == variableId) {
            setLive(variable as Boolean?)
        } else if (8 == variableId) {
            setPlayingState(variable as MutableLiveData<Boolean>?)
        } else if (9 == variableId) {
            setSleepTimerState(variable as MutableLiveData<Boolean>?)
        } else if (22 == variableId) {
            setPlayerViewModel(variable as StickyPlayerViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    companion object {
        /**
         * The two includes sit inside slot 0 and fill slots 19 and 20, the positions the
         * constructor casts to the player bar and coachmarks binding types.
         */
        private val sIncludes = IncludedLayouts(43).also {
            it.setIncludes(0, 
                arrayOf<String>("player_bottom_sheet_header", "player_coachmarks"),
                intArrayOf(19, 20),
                intArrayOf(R.layout.player_bottom_sheet_header, R.layout.player_coachmarks)
            )
        }

        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.root, 21)
            put(R.id.allContentRoot, 22)
            put(R.id.verticalRoot, 23)
            put(R.id.verticalContentWrapper, 24)
            put(R.id.verticalScrollView, 25)
            put(R.id.coverView, 26)
            put(R.id.artworkView, 27)
            put(R.id.horizontalRoot, 28)
            put(R.id.horizontalContentWrapper, 29)
            put(R.id.panelLayout, 30)
            put(R.id.footerLy, 31)
            put(R.id.durationView, 32)
            put(R.id.expandPanel, 33)
            put(R.id.playerPanel, 34)
            put(R.id.titleView, 35)
            put(R.id.progressLy, 36)
            put(R.id.progressSlider, 37)
            put(R.id.verticalProgressLy, 38)
            put(R.id.headerLy, 39)
            put(R.id.coachmarksBar, 40)
            put(R.id.castView, 41)
            put(R.id.playFab, 42)
        }
    }
}
