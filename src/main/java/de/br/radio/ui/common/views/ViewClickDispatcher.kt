/*
 * Chooses the click action by kind: 0 shows the limited-access dialog for a BlockedInfoIconView's
 * station and does nothing if that station is null, 1 toggles an ExpandableConstraintRootLayout,
 * and any other value toggles an ExpandableTextView. The target is cast to the type that kind
 * implies.
 */
package de.br.radio.ui.common.views

import android.view.View
import app.legal.dialog.LegalDialogs
import de.br.radio.audio.player.PlayerManager

class ViewClickDispatcher(
        private val target: View,
        private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val blockIcon = target as BlockedInfoIconView
                blockIcon.station?.let { station ->
                    LegalDialogs.showLimitedDialog(blockIcon.context, PlayerManager.getMaxSeekTimeMillis(station), station)
                }
            }
            1 -> ExpandableConstraintRootLayout.toggleExpanded(target as ExpandableConstraintRootLayout)
            else -> ExpandableTextView.toggleExpanded(target as ExpandableTextView)
        }
    }

}
