package de.br.radio.ui.station.children.program.detail

import android.view.View

class NavigationClickListener(val owner: ProgramDetailContainerFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Navigating up clears the main activity's intent data and goes back.
        owner.mainActivity?.clearIntentData()
        owner.mainActivity?.onBackPressedDispatcher?.onBackPressed()
    }
}
