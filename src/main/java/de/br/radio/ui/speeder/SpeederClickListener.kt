package de.br.radio.ui.speeder

import android.view.View

/**
 * Click listener for the toolbar of [PlayRadioSpeederFragment].
 */
class SpeederClickListener(val fragment: PlayRadioSpeederFragment, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Id 0 clears the activity's intent data and goes back, and any other id resets the speeder position.
        when (actionId) {
            0 -> fragment.mainActivity?.run { clearIntentData(); onBackPressedDispatcher.onBackPressed() }
            else -> fragment.binding?.speederContainer?.resetPosition()
        }
    }
}
