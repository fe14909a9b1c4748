/*
 * Handles the toolbar back button for three settings screens, chosen by kind. Kinds 0 and 1 clear
 * the main activity's intent data, and any other kind sends a back press through the activity's
 * dispatcher. The fragment must match its kind, or the cast throws.
 */
package de.br.radio.ui.preferences

import android.view.View
import de.br.radio.ui.common.BindingFragment

class NavigationClickListener(
    private val fragment: BindingFragment<*>,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (fragment as PrefsFragmentContainer).mainActivity?.clearIntentData()
            }
            1 -> {
                (fragment as PrefsStreamsFragment).mainActivity?.clearIntentData()
            }
            else -> {
                (fragment as StationSortFragment).mainActivity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }
}
