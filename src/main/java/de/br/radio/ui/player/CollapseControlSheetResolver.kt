package de.br.radio.ui.player

import android.view.View

/**
 * Each call creates a new listener that collapses the fragment's sheet.
 */
internal class CollapseControlSheetResolver(private val fragment: PlayerSheetFragment) : () -> View.OnClickListener {

    override fun invoke(): View.OnClickListener {
        return View.OnClickListener {
            fragment.collapseSheet()
        }
    }


    companion object {
        /** Handles a click on [view] as the collapse control of [fragment]'s sheet. */
        fun onCollapseControlClick(fragment: PlayerSheetFragment, view: View) =
            CollapseControlSheetResolver(fragment).invoke().onClick(view)
    }
}
