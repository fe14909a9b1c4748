package app.binding

import android.os.Message
import android.view.View
import android.widget.CheckedTextView
import androidx.appcompat.widget.Toolbar
import androidx.media3.ui.N_2
import androidx.media3.ui.TrackSelectionView
import androidx.preference.Preference
import app.actionmode.ActionModeHandle
import app.dialog.AlertController
import app.listener.PathClickListener
import app.media.TrackSelectionOverride
import app.tracks.TrackHeader
import app.tracks.TrackItem
import com.google.android.material.internal.NavigationMenuItemView
import com.google.android.material.internal.NavigationMenuPresenter
import com.google.android.material.navigation.NavigationBarItemView
import com.google.android.material.navigation.NavigationBarMenuView
import com.google.common.collect.ImmutableList
import com.ogaclejapan.smarttablayout.SmartTabLayout
import de.br.radio.ui.preferences.alarm.AlarmClockPrefsViewModel
import de.br.radio.ui.station.children.contact.ContactDetails
import de.br.radio.ui.station.children.contact.ContactLinkEntry
import de.br.radio.ui.station.children.contact.ContactSocialEntry
import de.br.radio.ui.station.children.highlight.HighlightAction
import de.br.radio.ui.station.children.program.ProgramViewModel
import de.br.radio.ui.station.children.program.detail.ProgramDetailLink
import de.br.radio.widget.config.StationItem
import java.util.Calendar

/**
 * One listener shared by many click sites. kind selects the branch and fixes the type of target; a
 * mismatched target throws ClassCastException, and any unlisted kind is treated as a Preference.
 */
public class ClickHandler(
    val kind: Int
) : View.OnClickListener {

    var target: Any? = null

    constructor(target: Any?, kind: Int) : this(kind) {
        this.target = target
    }

    override fun onClick(arg: View) {
        when(kind) {
            0 -> {
                val details = target as ContactDetails
                details.action.invoke()
            }
            1 -> {
                val entry = target as ContactLinkEntry
                (entry.action as PathClickListener).invoke()
            }
            2 -> {
                val entry = target as ContactSocialEntry
                (entry.action as PathClickListener).invoke()
            }
            3 -> {
                val action = target as HighlightAction
                action.action.invoke()
            }
            4 -> {
                val link = target as ProgramDetailLink
                (link.titleProvider as PathClickListener).invoke()
            }
            5 -> {
                val alarmClockViewModel = target as AlarmClockPrefsViewModel
                alarmClockViewModel.alarmClock.run()
            }
            6 -> {
                val programViewModel = target as ProgramViewModel
                // The clicked view's tag must be a DayModel.
                val label = arg.getTag() as ProgramViewModel.DayModel
                programViewModel.dateChosen = true
                // Clicking the already highlighted day only sets dateChosen and reloads nothing.
                if (!label.highlighted) {
                    programViewModel.clearPrograms()
                    val date = com.bumptech.glide.d_2.v()
                    val now = Calendar.getInstance()
                    now.setTime(date)
                    // The offset is in days from the base date; Calendar handles month and year
                    // rollover, e.g. Dec 31 + 1 gives Jan 1.
                    now.add(Calendar.DAY_OF_YEAR, label.dayOffset)
                    programViewModel.setSelectedDate(now.getTime())
                    programViewModel.scrollState.reset()
                    programViewModel.dayChanged = true
                    programViewModel.updateDayNavigation(label.dayOffset)
                }
            }
            7 -> {
                ((target as TrackHeader).action as PathClickListener).invoke()
            }
            8 -> {
                ((target as TrackItem).action as PathClickListener).invoke()
            }
            9 -> {
                (target as StationItem).action.invoke()
            }
            10 -> {
                val smartTabLayout = target as SmartTabLayout
                var i = 0
                // The tab is found by identity; a view not in the strip changes nothing.
                while (i < smartTabLayout.tabStrip.getChildCount()) {
                    if (arg === smartTabLayout.tabStrip.getChildAt(i)) {
                        smartTabLayout.viewPager.setCurrentItem(i)
                        break
                    }
                    i++
                }
            }
            11 -> {
                (target as ActionModeHandle).finish()
            }
            12 -> {
                val view = target as Toolbar
                val action = view.mExpandedMenuPresenter
                // Nothing happens unless an action view is currently expanded.
                val items = if (action == null) null else action.mCurrentExpandedItem
                if (items != null) {
                    items.collapseActionView()
                }
            }
            13 -> {
                val view1 = target as TrackSelectionView
                val disableView = view1.disableView
                val overrides = view1.overrides

                // Disable and default both clear all overrides; only disable marks the view
                // disabled.
                if (arg === disableView) {
                    view1.isDisabled = true
                    overrides.clear()
                } else if (arg === view1.defaultView) {
                    view1.isDisabled = false
                    overrides.clear()
                } else {
                    view1.isDisabled = false

                    val tag = arg.getTag()
                    val selectionOverride = tag as N_2
                    val mappedTrackInfo = selectionOverride.a
                    val trackGroup = mappedTrackInfo.mediaTrackGroup
                    val override = overrides[trackGroup]
                    val trackIndex = selectionOverride.b

                    if (override == null) {
                        // Without multiple overrides, a new group's override replaces every other
                        // group's.
                        if (!view1.allowMultipleOverrides && !overrides.isEmpty()) {
                            overrides.clear()
                        }
                        overrides[trackGroup] = TrackSelectionOverride(trackGroup, ImmutableList.of(trackIndex))
                    } else {
                        val overrideList = ArrayList<Int?>(override.trackIndices)
                        val isCurrentlySelected = (arg as CheckedTextView).isChecked
                        val isMultiChoiceEnabled = view1.allowAdaptiveSelections && mappedTrackInfo.adaptiveSupported
                        // A selected track can be deselected only when several may be chosen;
                        // otherwise tapping it does nothing, so one track stays selected.
                        val canRemove = isMultiChoiceEnabled ||
                                (view1.allowMultipleOverrides && view1.trackGroups.size > 1)

                        if (isCurrentlySelected && canRemove) {
                            overrideList.remove(trackIndex as Int?)
                            // An empty list removes the group's entry instead of storing an empty
                            // override.
                            if (overrideList.isEmpty()) {
                                overrides.remove(trackGroup)
                            } else {
                                overrides[trackGroup] = TrackSelectionOverride(trackGroup, overrideList)
                            }
                        } else if (!isCurrentlySelected) {
                            if (isMultiChoiceEnabled) {
                                overrideList.add(trackIndex as Int?)
                                overrides[trackGroup] = TrackSelectionOverride(trackGroup, overrideList)
                            } else {
                                overrides[trackGroup] = TrackSelectionOverride(trackGroup, ImmutableList.of(trackIndex))
                            }
                        }
                    }
                }
                view1.a()
            }
            14 -> {
                val itemData = (arg as NavigationBarItemView).itemData
                val menuView = target as NavigationBarMenuView
                // If performItemAction doesn't handle the item, it is checked directly.
                if (!menuView.menu.performItemAction(itemData, menuView.presenter, 0)) {
                    itemData.setChecked(true)
                }
            }
            15 -> {
                val itemView = arg as NavigationMenuItemView
                val presenter = target as NavigationMenuPresenter
                val suspendAdapter = presenter.adapter
                var checkStateChanged = true
                if (suspendAdapter != null) {
                    // Adapter updates are suspended during the action and resumed afterwards; the
                    // menu view refreshes only when a checkable item was handled.
                    suspendAdapter.updateSuspended = true
                }
                val itemData = itemView.itemData
                val result = presenter.menu.performItemAction(itemData, presenter, 0)
                if (itemData != null && itemData.isCheckable && result) {
                    presenter.adapter.setCheckedItem(itemData)
                } else {
                    checkStateChanged = false
                }
                val resumeAdapter = presenter.adapter
                if (resumeAdapter != null) {
                    resumeAdapter.updateSuspended = false
                }
                if (checkStateChanged) {
                    presenter.updateMenuView(false)
                }
            }
            16 -> {
                val controller = target as AlertController
                val positiveMessage = controller.mButtonPositiveMessage
                val negativeMessage = controller.mButtonNegativeMessage
                val neutralMessage = controller.mButtonNeutralMessage
                // Message.obtain copies the stored message, so the template can be sent again on
                // later clicks.
                val message = if (arg === controller.mButtonPositive && positiveMessage != null) {
                    Message.obtain(positiveMessage)
                } else if (arg === controller.mButtonNegative && negativeMessage != null) {
                    Message.obtain(negativeMessage)
                } else if (arg === controller.mButtonNeutral && neutralMessage != null) {
                    Message.obtain(neutralMessage)
                } else {
                    null
                }
                if (message != null) {
                    message.sendToTarget()
                }
                // Message 1 with the dialog interface is sent after every click, whichever button
                // was pressed.
                controller.mHandler.obtainMessage(1, controller.mDialogInterface).sendToTarget()
            }
            else -> {
                val preference = target as Preference
                preference.performClick(arg)
            }
        }
    }
}
