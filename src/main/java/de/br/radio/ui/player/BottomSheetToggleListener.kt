package de.br.radio.ui.player

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Click listener for the bottom sheet: action 0 toggles between expanded and collapsed,
 * any other action only expands a collapsed sheet.
 */
class BottomSheetToggleListener(val behavior: BottomSheetBehavior<*>, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // 3 is STATE_EXPANDED and 4 STATE_COLLAPSED; any other state, such as dragging or
                // hidden, expands.
                if (behavior.getState() != 3) {
                    behavior.setState(3)
                } else {
                    behavior.setState(4)
                }
            }

            else -> {
                // Expanded, hidden or moving sheets are left as they are.
                if (behavior.getState() == 4) {
                    behavior.setState(3)
                }
            }
        }

    }
}
