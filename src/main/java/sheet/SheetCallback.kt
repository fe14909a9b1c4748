package sheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A bottom-sheet callback whose subclasses take the offset or state first and the sheet second;
 * the sheet is null when the state change comes from code rather than from the sheet.
 */
abstract class SheetCallback : BottomSheetBehavior.BottomSheetCallback() {

    abstract fun onSlide(slideOffset: Float, bottomSheet: View)

    abstract fun onStateChanged(newState: Int, bottomSheet: View?)

    final override fun onSlide(bottomSheet: View, slideOffset: Float) = onSlide(slideOffset, bottomSheet)

    final override fun onStateChanged(bottomSheet: View, newState: Int) = onStateChanged(newState, bottomSheet)

    /** Brings the sheet's contents to their look at [slideOffset] without waiting for a drag. */
    fun applySlideOffset(slideOffset: Float, bottomSheet: View) = onSlide(slideOffset, bottomSheet)

    /** Forgets what the callback measured of the sheet, so the next slide measures it again. */
    open fun reset() {}
}
