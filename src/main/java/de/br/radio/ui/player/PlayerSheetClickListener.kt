/*
 * Sends clicks on the player sheet to one of three handlers, chosen by action.
 */
package de.br.radio.ui.player

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Click listener for the player sheet; [action] selects the handled control.
 */
class PlayerSheetClickListener(val fragment: PlayerSheetFragment, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // Action 0 hands the clicked view to the resolver. Action 1 does nothing if the
            // activity or controller is null. Any other action calls collapseSheet.
            0 -> CollapseControlSheetResolver.onCollapseControlClick(fragment, view)
            1 -> fragment.mainActivity?.stickyPlayerController?.setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
            else -> fragment.collapseSheet()
        }
    }
}
