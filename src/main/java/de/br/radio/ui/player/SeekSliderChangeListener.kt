package de.br.radio.ui.player

import com.google.android.material.slider.Slider
import de.br.radio.audio.player.PlayerManager
import de.br.radio.tracking.TrackingMeta.SourceView

/**
 * Seeks when the user drags the sheet's seek slider. The slider spans the station's seek window:
 * its end is the live edge, its start lies the station's maximum seek time before it.
 */
class SeekSliderChangeListener(val fragment: PlayerSheetFragment) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        if (!fromUser) return
        val range = slider.valueTo - slider.valueFrom
        if (range <= 0f) return
        val window = PlayerManager.getMaxSeekTimeMillis(fragment.viewModel.station.value)
        val behindLive = ((slider.valueTo - value) / range * window).toLong()
        PlayerManager.seekTo(PlayerManager.liveEdgeTime() - behindLive, SourceView.BottomSheet, null)
        fragment.updateTimeDisplay()
    }
}
