/*
 * Dispatches clicks from many views to one handler. The int kind, fixed at construction, picks a
 * branch. Most branches cast target to the type they expect and run its action. Kind 6 instead
 * switches the program screen's selected day, using the clicked view's tag. Binding code builds
 * one instance per click site and can set target through the constructor or by assigning the field
 * afterwards.
 */
package app.binding

import android.view.View
import app.items.TrackItem
import de.br.radio.ui.preferences.alarm.AlarmClockPrefsViewModel
import de.br.radio.ui.station.children.contact.ContactDetails
import de.br.radio.ui.station.children.contact.ContactLinkEntry
import de.br.radio.ui.station.children.contact.ContactSocialEntry
import de.br.radio.ui.station.children.highlight.HighlightAction
import de.br.radio.ui.station.children.program.ProgramViewModel
import de.br.radio.ui.station.children.program.DayLabel
import de.br.radio.data.util.DayUtils
import de.br.radio.ui.station.children.program.detail.ProgramDetailLink
import de.br.radio.widget.config.StationItem
import images.ImageModel
import java.util.Calendar

/**
 * One listener shared by many click sites. kind selects the branch and fixes the type of target; a
 * mismatched target throws ClassCastException, and any unlisted kind does nothing.
 */
public class ClickHandler(
    val kind: Int
) : View.OnClickListener {

    /**
     * Read only when a click arrives, so it may be set or replaced after construction; a null
     * target makes every listed branch throw on its cast.
     */
    @JvmField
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
                (entry.action as () -> Unit).invoke()
            }
            2 -> {
                val entry = target as ContactSocialEntry
                (entry.action as () -> Unit).invoke()
            }
            3 -> {
                val action = target as HighlightAction
                action.action.invoke()
            }
            4 -> {
                val link = target as ProgramDetailLink
                (link.titleProvider as () -> Unit).invoke()
            }
            5 -> {
                val alarmClockViewModel = target as AlarmClockPrefsViewModel
                alarmClockViewModel.alarmClock.toggleAlarm()
            }
            6 -> {
                val programViewModel = target as ProgramViewModel
                // Kind 6 takes the day from the clicked view's tag rather than from target, so
                // each day view must carry a DayLabel tag.
                val label = arg.getTag() as DayLabel
                programViewModel.dateChosen = true
                // A highlighted label only sets dateChosen; nothing is cleared or reloaded.
                if (!label.highlighted) {
                    programViewModel.clearPrograms()
                    val date = DayUtils.today()
                    val now = Calendar.getInstance()
                    now.setTime(date)
                    // The chosen date is today shifted by dayOffset days, with Calendar carrying
                    // across month and year ends: offset 2 on the last day of a month gives the
                    // 2nd of the next month.
                    now.add(Calendar.DAY_OF_YEAR, label.dayOffset)
                    programViewModel.selectedDate = now.getTime()
                    // as the date picker does: the date is set, then the chosen day is loaded
                    programViewModel.refreshBroadcastEvents()
                    // After the reload is requested, the scroll position is reset and day
                    // navigation gets the same offset that was used for the date.
                    programViewModel.scrollState.reset()
                    programViewModel.dayChanged = true
                    programViewModel.updateDayNavigation(label.dayOffset)
                }
            }
            7 -> {
                ((target as ImageModel).action as () -> Unit).invoke()
            }
            8 -> {
                ((target as TrackItem).action as () -> Unit).invoke()
            }
            9 -> {
                (target as StationItem).action.invoke()
            }
        }
    }
}
