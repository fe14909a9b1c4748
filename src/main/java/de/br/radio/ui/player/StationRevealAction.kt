package de.br.radio.ui.player

import android.animation.ValueAnimator
import android.graphics.Path
import app.ui.UiUtils
import de.br.radio.data.util.ProgramUtils
import de.br.radio.ui.common.image.UrlImageView
import fragment.Station

/**
 * Posted by [StickyPlayerObserver.showStation] once the station image sits on the tapped view: flies
 * it to the mini player's artwork and reveals the player in the station colour there
 * ([PathRevealAnimatorListener]). Without animation the image starts at full alpha.
 */
class StationRevealAction(
    val station: Station,
    val observer: StickyPlayerObserver,
    val image: UrlImageView,
    val anim: Boolean,
) : Runnable {
    override fun run() {
        val frame = observer.getPanelFrame() ?: return
        val end = UiUtils.getOffsetInRootView(frame)
        val path = Path().apply {
            moveTo(image.x, image.y)
            lineTo(end[0].toFloat(), end[1].toFloat())
        }
        val url = ProgramUtils.getImageUrlForDensity(station, image.resources.configuration.uiMode) ?: ""
        ValueAnimator.ofFloat(if (anim) 0f else 1f, 1f).apply {
            addUpdateListener(PathRevealAnimatorListener(path, true, observer, 0f, 0f, true, url, station))
            duration = image.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
            start()
        }
    }
}
