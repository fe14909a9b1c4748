/*
 * Sends clicks from the sticky player sheet to one action, chosen by the mode fixed at
 * construction, and acts on the StickyPlayerViewModel held in sheet. Most modes call the sheet's
 * playerManager to skip, seek or reset speed and then collapse the sheet. Mode 5 advances or
 * cancels the sleep timer, speaks the result through accessibility and records a tracking
 * interaction. sheet must be assigned before the first click, because reading an unset lateinit
 * property throws.
 */
package app.binding

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.content.Context
import app.analytics.piano.PianoMediaTracker
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.player.state.StickyPlayerState
import de.br.radio.audio.showAndProcessSleepTimerDialog as showSleepTimerDialog
import de.br.radio.data.util.getBarrUtcDateString
import de.br.radio.data.util.startDateOfElement
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import de.br.radio.ui.player.StickyPlayerViewModel
import fragment.BroadcastEventInfo as BroadcastEvent
import java.util.Date

class PlayerSheetClickListener(val mode: Int) : View.OnClickListener {
    lateinit var sheet: StickyPlayerViewModel

    /**
     * Modes 0 and 10 both run the pending action, and modes 2 and 12 both call onPlayFabClicked;
     * mode 3 and every unlisted mode dismiss the coachmark.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> sheet.pendingAction?.invoke()
            1 -> {
                val state = StickyPlayerState.CLICKED
                val stickyPlayerState = PlayerManager.stickyPlayerState
                // CLICKED is written only when the state differs, so repeated clicks make no
                // redundant update.
                if (stickyPlayerState.value != state) {
                    stickyPlayerState.value = state
                }
            }
            2 -> sheet.onPlayFabClicked(view)
            3 -> sheet.coachmarkManager.dismiss()
            4 -> {
                sheet.playerManager.skip(false, TrackingMeta.SourceView.BottomSheet)
                StickyPlayerViewModel.collapseSheet(sheet)
            }
            5 -> {
                val playerManager = sheet.playerManager
                when {
                    // Three cases are checked in order: an enabled sleep timer moves to its next
                    // state, otherwise a running tracking session is cancelled, otherwise the
                    // sleep-timer dialog is shown.
                    sheet.isSleepTimerEnabled -> {
                        val sleepTimerState = playerManager.getTrackingSession().nextState()
                        val context = sheet.appContext
                        // The announcement takes one of three forms: one for a null next state,
                        // one for a state without milliseconds, and one where the state's minutes
                        // are formatted into the third string.
                        val announcement = when (sleepTimerState) {
                            null -> context.getString(2132017198)
                            else -> if (sleepTimerState.milliseconds == null) {
                                context.getString(2132017199)
                            } else {
                                String.format(context.getString(2132017200), sleepTimerState.minutes)
                            }
                        }
                        // Passing false queues the announcement without cutting off speech that is
                        // already in progress.
                        sendAccessibilityAnnouncement(context, announcement, false)
                        playerManager.getTrackingSession().start(sleepTimerState)
                        // A null state is tracked as SleepTimerCancel; otherwise SleepTimerSet
                        // receives the minutes as an Int, and null minutes become 0.
                        sheet.trackContextual(
                            Tracking.Contextual.Interaction(
                                contextualAction = when (sleepTimerState) {
                                    null -> Tracking.ContextualAction.SleepTimerCancel
                                    else -> Tracking.ContextualAction.SleepTimerSet(sleepTimerState.minutes?.toInt() ?: 0)
                                },
                                sourceView = TrackingMeta.SourceView.BottomSheet,
                                additionalData = mapOf(TrackingMeta.Parameter.ActionLabel to TrackingMeta.Label.Analog.labelName)
                            )
                        )
                    }
                    playerManager.getTrackingSession().isRunning -> {
                        playerManager.getTrackingSession().cancel()
                        (sheet.analyticsTracker as PianoMediaTracker).track(
                            Tracking.Contextual.Interaction(
                                contextualAction = Tracking.ContextualAction.SleepTimerCancel,
                                sourceView = TrackingMeta.SourceView.BottomSheet,
                                additionalData = mapOf(TrackingMeta.Parameter.ActionLabel to TrackingMeta.Label.Analog.labelName)
                            )
                        )
                    }
                    else -> showSleepTimerDialog(view.context, playerManager, TrackingMeta.SourceView.BottomSheet, null)
                }
            }
            6 -> {
                sheet.playerManager.skip(true, TrackingMeta.SourceView.BottomSheet)
                StickyPlayerViewModel.collapseSheet(sheet)
            }
            7 -> {
                sheet.playerManager.seekToLive(TrackingMeta.SourceView.TimelineArea)
                sheet.coachmarkManager.dismiss()
                sheet.sheetFragment?.scrollToNowPlaying()
            }
            8 -> {
                sheet.playerManager.playbackSpeedLiveData.value = 1f
                sheet.playerManager.notifySpeedChange(TrackingMeta.SourceView.BottomSheet)
            }
            9 -> {
                val clickedElement = view.tag
                // The clicked view's tag must hold a BroadcastEvent with a known start date;
                // otherwise the click does nothing and the sheet stays open.
                if (clickedElement is BroadcastEvent) {
                    val startDate = clickedElement.startDateOfElement()?.time
                    if (startDate != null) {
                        // startDate is in epoch milliseconds, and the same instant is formatted by
                        // getBarrUtcDateString for the JumpMark tracking action.
                        sheet.playerManager.seekTo(startDate, TrackingMeta.SourceView.TimelineArea, Tracking.MediaAction.JumpMark(getBarrUtcDateString(Date(startDate))))
                        StickyPlayerViewModel.collapseSheet(sheet)
                    }
                }
            }
            10 -> {
                sheet.pendingAction?.invoke()
            }
            11 -> {
                val playerManager = sheet.playerManager
                // Seeks to playerManager.dayStartMillis and tags the seek as a NewsButton action
                // carrying that instant as a date string.
                playerManager.seekTo(playerManager.dayStartMillis, TrackingMeta.SourceView.BottomSheet, Tracking.MediaAction.NewsButton(getBarrUtcDateString(Date(playerManager.dayStartMillis))))
                StickyPlayerViewModel.collapseSheet(sheet)
            }
            12 -> sheet.onPlayFabClicked(view)
            13 -> {
                // Flips the flag; a null value stays null, because null?.not() yields null.
                sheet.headerInfoVisible.value = sheet.headerInfoVisible.value?.not()
            }
            else -> sheet.coachmarkManager.dismiss()
        }
    }
}

/** Hides the coachmarks that are shown. */
private fun coachmark.CoachmarkState.dismiss() = dismissIfShown()

/** Announces [announcement] through the accessibility service while one is enabled. */
private fun sendAccessibilityAnnouncement(context: Context?, announcement: String?, interruption: Boolean) {
    // Returns early when context is null, when the service is not an AccessibilityManager or when
    // accessibility is off, so no event is built in those cases.
    val manager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return
    if (!manager.isEnabled) return
    // interrupt runs only when the caller asks for it, and it clears current feedback before the
    // new text is sent.
    if (interruption) manager.interrupt()
    val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
    event.text.add(announcement)
    manager.sendAccessibilityEvent(event)
}
