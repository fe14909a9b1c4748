/*
 * Implements the callbacks of h for one target whose kind decides the cast. Kinds 0 and 1 cast it
 * to StationContainerFragment, and kind 2 casts it to PullCollapsibleActivity. Each method acts
 * only for some kinds and does nothing for the rest. Kind 0 removes the program detail child in
 * a(), disables the coordinator in b() and enables it again in d().
 */
package de.br.radio.ui.station

import de.br.radio.R
import de.br.radio.ui.station.children.program.ProgramFragment
import de.br.radio.ui.station.children.program.detail.ProgramDetailContainerFragment
import me.saket.inboxrecyclerview.PullCollapsibleActivity
import me.saket.inboxrecyclerview.page.h

class StationPullCallbacks(private val target: Any, private val kind: Int) : h() {

    override fun a() {
        when (kind) {
            0 -> {
                val frag = target as StationContainerFragment
                val childDetail = frag.childFragmentManager.findFragmentById(R.id.program_detail_container)
                // Runs only when a detail child exists. If that child is the program detail
                // container, each ProgramFragment's list is re-applied first, and then the child
                // is removed.
                if (childDetail != null) {
                    if (childDetail is ProgramDetailContainerFragment) {
                        frag.childFragmentManager.fragments.forEach { f ->
                            if (f is ProgramFragment) {
                                // re-apply the list's own saved state
                                val recyclerView = f.binding?.recyclerView
                                recyclerView?.onRestoreInstanceState(recyclerView.onSaveInstanceState())
                            }
                        }
                    }
                    with(frag.childFragmentManager.beginTransaction()) {
                        remove(childDetail)
                        // Allowing state loss lets the removal commit even after the fragment's
                        // state was saved, though the removal can then be lost on restore.
                        commitAllowingStateLoss()
                    }
                }
            }
            2 -> {
                with (target as PullCollapsibleActivity) {
                    PullCollapsibleActivity.f(this)
                    overridePendingTransition(0, 0) // cancel animation
                }
            }
        }
    }

    override fun b(duration: Long) {
        when (kind) {
            0 -> {
                val frag = target as StationContainerFragment
                frag.binding?.coordinator?.setEnabled(false)
            }
            1 -> {
                val frag = target as StationContainerFragment
                // Kind 1 only forwards the toolbar's initial color to the main activity and
                // ignores duration.
                frag.notifyMainActivity(frag.getToolbarInitialColor())
            }
        }
    }

    override fun d(duration: Long) {
        when (kind) {
            0 -> {
                val frag = target as StationContainerFragment
                frag.binding?.coordinator?.setEnabled(true)
            }
        }
    }
}
