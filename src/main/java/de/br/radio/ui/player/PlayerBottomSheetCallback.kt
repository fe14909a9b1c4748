/*
 * Updates the player fragment's views as its bottom sheet slides and changes state. The slide
 * offset drives the volume icon's vertical scale, the divider alpha, and the visibility and alpha
 * of the detail views. In compact landscape it also lifts the header by its own height times the
 * offset. anchorTop records the controls' top while the sheet rests, and adjustBottomInset moves
 * the ad container by how far the controls have moved since. The anchor is cleared at offset 0, on
 * collapse and on reset, and read again on the next update.
 */
package de.br.radio.ui.player

import android.view.View
import app.ui.getScreenSize
import app.ui.isCompactLandscape
import app.ui.setMarginsOrKeep
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.br.radio.R
import sheet.SheetCallback

class PlayerBottomSheetCallback(
    val fragment: PlayerSheetFragment
) : SheetCallback() {

    var lastOffset = 0f
    var anchorTop = 0

    override fun onSlide(slideOffset: Float, bottomSheet: View) {

        // Offset 0 gives scale 1, 0.5 gives 0 (flat) and 1 gives -1, flipping the icon vertically.
        fragment.binding?.volumeIcon?.scaleY = 1 - 2f * slideOffset

        // Clearing the anchor at rest lets updateAnchorTop below read the controls' top in the
        // collapsed position.
        if (slideOffset == 0f) anchorTop = 0

        updateAnchorTop()
        adjustBottomInset()

        setScrimAlpha(slideOffset)

        if (slideOffset <= 0) {
            fragment.binding?.chaptersList?.visibility = View.INVISIBLE
            fragment.binding?.progressSlider?.visibility = View.INVISIBLE
            fragment.binding?.titleView?.visibility = View.INVISIBLE
            fragment.binding?.artistView?.visibility = View.INVISIBLE
            fragment.binding?.albumView?.visibility = View.INVISIBLE
        } else {
            fragment.binding?.chaptersList?.visibility = View.VISIBLE
            fragment.binding?.chaptersList?.alpha = slideOffset
            fragment.binding?.progressSlider?.visibility = View.VISIBLE
            fragment.binding?.progressSlider?.alpha = slideOffset
            fragment.binding?.titleView?.visibility = View.VISIBLE
            fragment.binding?.titleView?.alpha = slideOffset
            fragment.binding?.artistView?.visibility = View.VISIBLE
            fragment.binding?.artistView?.alpha = slideOffset
            fragment.binding?.albumView?.visibility = View.VISIBLE
            fragment.binding?.albumView?.alpha = slideOffset
        }

        fragment.context?.let { context ->
            fragment.binding?.headerBinding?.layout?.apply {
                translationY =
                    if (isCompactLandscape(context)) -height * slideOffset else 0f
            }
        }

        // lastOffset still holds the previous call's offset here, so the chips refresh on the
        // first slide after the sheet sat at 0 or below.
        if (lastOffset <= 0) {
            fragment.binding?.skipChipGroup?.refreshChips()
        }

        lastOffset = slideOffset
    }

    override fun onStateChanged(newState: Int, bottomSheet: View?) {
        fragment.context ?: return
        when (newState) {
            BottomSheetBehavior.STATE_COLLAPSED -> {
                anchorTop = 0
                updateAnchorTop()
                adjustBottomInset()
            }
            BottomSheetBehavior.STATE_EXPANDED -> {
                fragment.scrollToCurrentItem()
            }
        }
    }

    override fun reset() {
        anchorTop = 0
    }

    fun setScrimAlpha(f1: Float) {
        val divider = fragment.binding?.divider ?: return
        // Hidden at exactly 0. Otherwise the alpha scales up to 0.8 at offset 1.
        if (f1 == 0f) divider.visibility = View.GONE
        else {
            divider.alpha = 0.8f * f1
            divider.visibility = View.VISIBLE
        }
    }

    fun updateAnchorTop() {
        // Reads the top only while it is unset, so the anchor stays fixed during a drag. A top of
        // 0, or a missing binding, leaves it 0, and it is read again on the next call.
        if (anchorTop == 0) {
            anchorTop = fragment.binding?.controlsLayout?.top ?: 0
            fragment.scrollToCurrentItem()
        }
    }

    // Moves the ad container along with the sheet while it is being dragged
    fun adjustBottomInset() {
        val layout = fragment.binding?.controlsLayout ?: return
        val behavior = BottomSheetBehavior.from(layout)
        if (behavior.isDraggable) {
            // This is how far the controls have risen since the anchor was read. With anchor 1500
            // and top 1200 it is 300, so the container's top margin becomes screen height minus
            // banner height minus 300.
            val newBottomInset = anchorTop - layout.top
            fragment.binding?.adContainer?.let { container ->
                container.setMarginsOrKeep(
                    top = fragment.requireContext().getScreenSize().y -
                            container.resources.getDimensionPixelSize(R.dimen.ad_banner_height) -
                            newBottomInset
                )
            }
        }
    }

}
