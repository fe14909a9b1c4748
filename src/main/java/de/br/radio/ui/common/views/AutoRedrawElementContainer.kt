/*
 * A player item layout for station elements. It always takes the branch that makes the time view
 * INVISIBLE, uses its own pair of color resources, and counts as active only when the bound
 * station is playing and the base class check also passes.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import de.br.radio.audio.player.PlayerManager
import fragment.Station

class AutoRedrawElementContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoRedrawPlayerItemLayout(context, attrs, defStyleAttr) {

    init {
        // With this set to false, refreshViews takes the branch that makes the time view INVISIBLE
        // for every element.
        hideTimeIfElementDisabled = false
    }
    override fun getElementColor(active: Boolean): Int {
        return if (active) {
            ContextCompat.getColor(this.context, 2131099748)
        } else {
            ContextCompat.getColor(this.context, 2131100601)
        }
    }

    override fun isElementActive(): Boolean {
        // This returns false early, before asking the player, when no station or station id is
        // bound.
        return PlayerManager.isPlayingStation((station?.value as Station?)?.id ?: return false) && super.isElementActive()
    }
}
