/*
 * A single View.OnClickListener class serves several unrelated click sites, choosing its behaviour
 * from kind and casting target and payload to the types that behaviour needs. Kind 0 forwards a
 * time picker's hour and minute to a callback. Kind 1 seeks the sticky player to a skip chip's
 * date. Kind 2 hands the click to the service chip group. Kind 3 stores a picked alarm time,
 * activates the alarm and schedules it. Any other kind runs a snackbar action and then dismisses
 * the snackbar. Each kind must be paired with matching target and payload types, because a
 * mismatch fails with a ClassCastException only when the click happens.
 */
package de.br.radio.audio

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.timepicker.MaterialTimePicker
import de.br.radio.audio.alarmclock.AlarmIntents
import de.br.radio.audio.alarmclock.AlarmScheduler
import de.br.radio.audio.alarmclock.RadioAlarmClockState
import de.br.radio.audio.alarmclock.RadioAlarmsReceiver
import de.br.radio.tracking.TrackingMeta
import de.br.radio.ui.common.views.PlayerExtendedSkipChipGroup
import de.br.radio.ui.common.views.PlayerServiceChipGroup
import de.br.radio.ui.player.PlayerMenuItem
import de.br.radio.ui.player.StickyPlayerViewModel
import de.br.radio.ui.preferences.alarm.AlarmClockPrefsFragment
import preferences.DefaultPrefs
import java.util.Calendar
import java.util.Date

// kind selects the click action; target and payload are interpreted according to it
class ActionClickListener(
	val kind: Int,
	val target: Any?,
	val payload: Any?,
) : View.OnClickListener {

	@Suppress("UNCHECKED_CAST")
	override fun onClick(view: View) {
		when (kind) {
			0 -> {
				val onTimeSelected = target as (Int, Int) -> Unit
				val timePicker = payload as MaterialTimePicker
				onTimeSelected(timePicker.hour, timePicker.minute)
			}
			1 -> {
				val group = target as PlayerExtendedSkipChipGroup
				// The menu item's id picks one of the group's three skip targets. An unknown id
				// gives null, so no seek happens, but the group's own chip listener below still
				// fires.
				val date: Date? = when ((payload as PlayerMenuItem).id) {
					2131231170 -> group.firstSkipTarget
					2131231171 -> group.thirdSkipTarget
					2131231172 -> group.secondSkipTarget
					else -> null
				}
				if (date != null) {
					// Without a view model, both the seek and the skip notification are skipped.
					group.viewModel?.let { viewModel ->
						viewModel.player.seekTo(date.time, TrackingMeta.SourceView.Gallery, null)
						StickyPlayerViewModel.onSkipSelected(viewModel)
					}
				}
				group.onChipClickListener?.onClick(group)
			}
			2 -> {
				PlayerServiceChipGroup.onChipClicked(target as PlayerServiceChipGroup, payload as PlayerMenuItem, view)
			}
			3 -> {
				val fragment = (target as AlarmClockPrefsFragment)
				val timePicker = payload as MaterialTimePicker
				val pickedHour = timePicker.hour
				val pickedMinute = timePicker.minute

				val controller = fragment.prefsViewModel.alarmClockController
				controller.hour = pickedHour
				controller.minute = pickedMinute

				fragment.prefsViewModel.alarmClockController.apply {
					// This is the next occurrence of the picked time: 07:00 picked at 22:00 gives
					// tomorrow at 07:00. commit() writes it synchronously before the date is read
					// back below.
					val alarmDate = nextTimeOfDay(hour, minute, System.currentTimeMillis())
					preferences.edit().putLong("alarm_date", alarmDate).commit()
					notifyAlarmChanged()
					val state = RadioAlarmClockState.ACTIVATED
					updateState(state)

					// Only schedule when the stored alarm date is valid and the alarm is active
					val alarmTime: Long? = if (alarmState.value == state) {
						val storedDate = context.getSharedPreferences(DefaultPrefs.getPreferencesName(context), 0).getLong("alarm_date", -1L)
						// A missing key reads as -1, so an absent or negative date leaves
						// alarmTime null and nothing is scheduled.
						if (storedDate >= 0L) storedDate else null
					}
					else {
						null
					}

					if (alarmTime != null) {
						val calendar = Calendar.getInstance()
						calendar.time = Date(alarmTime)
						val holder = alarmManagerHolder
						if (holder != null) {
							val activityClass = mainActivityClass
							val intent = Intent("de.br.radio.audio.alarmclock.ALARM_FIRED")
							val holderContext = holder.context
							intent.setClass(holderContext, RadioAlarmsReceiver::class.java)
							val broadcast: PendingIntent? = PendingIntent.getBroadcast(holderContext, 0, intent, PendingIntent.FLAG_IMMUTABLE)
							if (broadcast != null) {
								holder.delegate.schedule(calendar, broadcast, activityClass)
							}
							// Below API 26 the alarm is also registered through setAlarmClock. It
							// uses an activity intent as the show intent and a broadcast whose
							// request code is the holder's hash code.
							if (Build.VERSION.SDK_INT < 26) {
								val activity = PendingIntent.getActivity(holderContext, 0, Intent(holderContext, activityClass), PendingIntent.FLAG_IMMUTABLE)
								val info = AlarmManager.AlarmClockInfo(calendar.timeInMillis, activity)
								val clockBroadcast = PendingIntent.getBroadcast(holderContext, holder.hashCode(), AlarmIntents.alarmClockIntent, PendingIntent.FLAG_IMMUTABLE)
								holder.alarmManager.setAlarmClock(info, clockBroadcast)
							}
						}
					}
					// Tracking runs whether or not anything was scheduled.
					trackAlarmAction(true)
				}
			}
			else -> {
				(target as Snackbar).let { snackbar ->
					(payload as View.OnClickListener).onClick(view)
					// The payload's action runs first, then the snackbar closes.
					snackbar.dismiss()
				}
			}
		}
	}


}
