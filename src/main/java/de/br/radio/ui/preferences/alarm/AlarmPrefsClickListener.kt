/*
 * Routes clicks on the alarm-clock settings screen by action id: ids 0 and 1 both open the station
 * spinner, id 2 opens the time picker, and any other id goes back.
 */
package de.br.radio.ui.preferences.alarm

import android.view.View

/**
 * Click listener used by [AlarmClockPrefsFragment].
 */
class AlarmPrefsClickListener(val fragment: AlarmClockPrefsFragment, val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionId) {
            0 -> fragment.binding?.spinner?.performClick()
            1 -> fragment.binding?.spinner?.performClick()
            2 -> fragment.showTimePicker()
            else -> fragment.mainActivity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
