/*
 * Helpers for time formatting and for the sleep timer dialog. nextTimeOfDay turns an hour and
 * minute into the next matching instant and is also used by the alarm click handling.
 * formatDuration relies on padTwoDigits for clock-style text. showAndProcessSleepTimerDialog lists
 * every SleepTimer.State, applies the chosen one to the player's tracking session and reports it
 * through trackSleepTimerSet. The custom option first opens a 24-hour time picker and turns the
 * picked time into a duration from now.
 */
package de.br.radio.audio

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import de.br.radio.R
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.player.SleepTimer
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import app.di.Components

/**
 * Only a single character gets a leading zero, so 5 gives "05" while 12 and 123 stay as they are.
 */
fun padTwoDigits(input: Long) = input.toString().run {
	if (length < 2) {
		"0$this"
	}
	else {
		this
	}
}

/**
 * The next time the clock shows hour:minute, in epoch milliseconds: today if that is still after
 * now, else tomorrow.
 */
fun nextTimeOfDay(hour: Int, minute: Int, now: Long): Long {
	val calendar = Calendar.getInstance()
	calendar.timeInMillis = now
	calendar.set(Calendar.HOUR_OF_DAY, hour)
	calendar.set(Calendar.MINUTE, minute)
	// Zeroing seconds and milliseconds makes the result fall exactly on the minute.
	calendar.set(Calendar.SECOND, 0)
	calendar.set(Calendar.MILLISECOND, 0)
	// The comparison uses <=, so a time equal to now moves to tomorrow: at exactly 14:30:00.000,
	// asking for 14:30 returns the next day.
	if (calendar.timeInMillis <= now) {
		calendar.add(Calendar.DAY_OF_YEAR, 1)
	}
	return calendar.timeInMillis
}

/**
 * Hours are not capped: 3,725,000 ms gives "01:02:05", 65,000 ms gives "01:05" and 360,000,000 ms
 * gives "100:00:00".
 */
fun formatDuration(durationMs: Long): String {
	val hours = TimeUnit.MILLISECONDS.toHours(durationMs)
	val minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs - TimeUnit.HOURS.toMillis(hours))
	val seconds = TimeUnit.MILLISECONDS.toSeconds(durationMs - (TimeUnit.HOURS.toMillis(hours) + TimeUnit.MINUTES.toMillis(minutes)))

	val formattedMinutes = padTwoDigits(minutes)
	val formattedSeconds = padTwoDigits(seconds)

	return if (hours > 0) {
		"${padTwoDigits(hours)}:$formattedMinutes:$formattedSeconds"
	}
	else {
		"$formattedMinutes:$formattedSeconds"
	}
}

fun showAndProcessSleepTimerDialog(context: Context, player: PlayerManager, sourceView: TrackingMeta.SourceView, onCancelListener: (() -> Unit)?) {
	val sleepTimerOptions = SleepTimer.State.values()
	// Options keep the enum's order, so a list index maps straight back to sleepTimerOptions in
	// the OK handler.
	val options = sleepTimerOptions.map {
		when (it) {
			SleepTimer.State.CUSTOM -> {
				context.resources.getString(R.string.sleep_timer_option_other_custom)
			}
			else -> {
				context.resources.getString(R.string.sleep_timer_option_other_min, it.milliseconds?.let { longValue -> TimeUnit.MILLISECONDS.toMinutes(longValue) })
			}
		}
	}.toTypedArray()

	// The value -1 means nothing is chosen yet, and pressing OK without a choice returns without
	// doing anything.
	var selectedIndex = -1

	val dialog = AlertDialog.Builder(context).apply {
		setTitle(context.resources.getString(R.string.sleep_timer_option_title))
		setSingleChoiceItems(options, -1) { _, which ->
			selectedIndex = which
		}
		setPositiveButton(android.R.string.ok) { _, _ ->
			val selectedOption = sleepTimerOptions.getOrNull(selectedIndex) ?: return@setPositiveButton

			when (selectedOption) {
				SleepTimer.State.CUSTOM -> {
					// The duration runs from now to the next occurrence of the picked time.
					// Picking 23:00 at 22:10 gives 50 minutes; picking 22:00 at 22:10 gives 23
					// hours 50 minutes. It is written into the shared enum constant.
					val onTimeSelected: (Int, Int) -> Unit = { hour, minute ->
						val now = System.currentTimeMillis()
						val alarmDate = nextTimeOfDay(hour, minute, now)
						val sleepTimeMillis = alarmDate - now

						selectedOption.milliseconds = sleepTimeMillis

						player.getTrackingSession().updateSleepTimer(selectedOption)
						val minutes = selectedOption.minutes
						if (minutes != null) {
							trackSleepTimerSet(minutes.toLong(), sourceView)
						}
					}

					// Picker is preset to the current time
					val calendar = Calendar.getInstance()
					calendar.time = Date(System.currentTimeMillis())
					(context as? FragmentActivity)?.supportFragmentManager?.let { fragmentManager ->
						val timePicker = MaterialTimePicker.Builder().apply {
							setTheme(R.style.ThemeOverlay_Radio_TimePicker)
							setTimeFormat(TimeFormat.CLOCK_24H)
							setHour(calendar.get(Calendar.HOUR_OF_DAY))
							setMinute(calendar.get(Calendar.MINUTE))
						}.build()
						timePicker.show(fragmentManager, MaterialTimePicker::class.java.name)
						// The OK button passes the picker's two values to
						// onTimeSelected. The picker appears only when the context is a
						// FragmentActivity.
						timePicker.addOnPositiveButtonClickListener { onTimeSelected(timePicker.hour, timePicker.minute) }
					}
				}
				else -> {
					player.getTrackingSession().updateSleepTimer(selectedOption)
					val minutes = selectedOption.minutes
					if (minutes != null) {
						trackSleepTimerSet(minutes.toLong(), sourceView)
					}
				}
			}
		}
	}.create()

	dialog.setOnCancelListener(CancelActionListener(onCancelListener))
	// The dismiss listener also fires after OK, so onCancelListener runs whenever the dialog
	// closes, not only when it is cancelled.
	dialog.setOnDismissListener {
		onCancelListener?.invoke()
	}
	dialog.setCanceledOnTouchOutside(true)
	dialog.show()
}

/**
 * Minutes are narrowed to Int for the tracked action.
 */
fun trackSleepTimerSet(minutes: Long, sourceView: TrackingMeta.SourceView) {
	Components.trackingComponent.tracker().apply {
		track(Tracking.Contextual.Interaction(
			Tracking.ContextualAction.SleepTimerSet(minutes.toInt()),
			sourceView,
			mapOf(TrackingMeta.Parameter.ActionLabel to TrackingMeta.Label.Dialog.labelName)
		))
	}
}
