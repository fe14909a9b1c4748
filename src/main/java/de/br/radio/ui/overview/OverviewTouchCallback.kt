/*
 * Drag feedback for overview rows. A held row animates to 1.1 scale over 300 ms with a
 * SettleInterpolator. On release, clearView restores the elevation saved under the touch helper's
 * tag, clears that tag and the translation, and animates the row back to 1.0.
 */
package de.br.radio.ui.overview

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.R
import androidx.recyclerview.widget.RecyclerView
import de.br.radio.ui.common.TouchCallbackOwner
import de.br.radio.ui.common.recycler.adapter.BindingRecyclerViewAdapter as BindingRecyclerAdapter
import animation.SettleInterpolator
import touch.ItemTouchCallback

class OverviewTouchCallback(
    private val adapter: BindingRecyclerAdapter,
    private val owner: TouchCallbackOwner,
    private val mode: Int
) : ItemTouchCallback() {
    private val dataAdapter: BindingRecyclerAdapter

    init {
        dataAdapter = adapter
    }

    /**
     * Restores the elevation and translation of the released item and scales it back.
     *
     * @param recyclerView The RecyclerView which is controlled by the ItemTouchHelper.
     * @param viewHolder   The View that was interacted by the user.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // Tag id under which the RecyclerView touch helper keeps a row's elevation from before
        // lifting; it is restricted to that library, hence the suppression.
        @SuppressLint("RestrictedApi") val tag = R.id.item_touch_helper_previous_elevation
        val view = viewHolder.itemView
        val prevElevation =
            view.getTag(tag)
        // The tag is read as Any, so elevation is restored only when a Float was stored; the tag
        // and translation are reset either way.
        if (prevElevation is Float) {
            ViewCompat.setElevation(view, prevElevation)
        }
        view.setTag(tag, null)
        view.translationX = 0f
        view.translationY = 0f

        animateItem(view, false)
    }

    /**
     * Called with selected true to enlarge the row and false to restore it; in every mode the row
     * ends at 1.1 or 1.0 scale.
     */
    override fun animateItem(view: View, selected: Boolean) {
        when (mode) {
            0 -> {
                animateScale(view, selected)
                // In mode 0 the owner must be an OverviewFragment, or this cast throws a
                // ClassCastException.
                owner as OverviewFragment
                val newScale =
                    if (selected) 1.1f else 1.0f
                view.animate().scaleX(newScale).scaleY(newScale).setDuration(300)
                    .setInterpolator(SettleInterpolator(1))
            }

            else -> animateScale(view, selected)
        }
    }

    /**
     * Example: with selected true, scaleX and scaleY animate from their current values to 1.1 over
     * 300 ms; with false they return to 1.0.
     */
    private fun animateScale(view: View, selected: Boolean) {
        val newScale: Float =
            if (selected) 1.1f
            else 1.0f
        view.animate().scaleX(newScale).scaleY(newScale).setDuration(300)
            .setInterpolator(SettleInterpolator(1))
    }
}
