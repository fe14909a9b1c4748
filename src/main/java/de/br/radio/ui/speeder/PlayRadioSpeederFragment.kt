/*
 * Lets the user change the player's playback speed and pitch. onViewCreated sets up the toolbar
 * and the speeder container's change listener, then turns PlayerManager.autoPlayEnabled off.
 * onDestroy turns it back on. Each change updates both labels and stores and applies the values
 * through PlayerManager.
 */
package de.br.radio.ui.speeder

import android.os.Bundle
import android.view.View
import compat.ContextColors
import app.binding.AnimatedBindingBase
import de.br.radio.audio.player.PlayerManager
import de.br.radio.ui.common.BindingFragment
import java.util.Locale
import app.ui.UiUtils

/**
 * Fragment that allows to change the playback speed and pitch of the player.
 */
class PlayRadioSpeederFragment : BindingFragment<AnimatedBindingBase>() {

    override fun getLayoutId() = 2131558528

    override fun onDestroy() {
        // Restores auto-play before the base teardown, since onViewCreated switched it off.
        PlayerManager.autoPlayEnabled = true
        super.onDestroy()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setUpViews()
        PlayerManager.autoPlayEnabled = false
    }

    override fun getAppBarView(): View? {
            return binding?.toolbarInclude?.toolbar
        }

    private fun setUpViews() {
        // Values are formatted with two decimals in Locale.US, so 1.5 shows as 1.50 with a dot
        // whatever the device locale.
        binding?.speederContainer?.changeListener = { speed, pitch ->
            val formattedSpeed = String.format(Locale.US, "%.2f", speed)
            val formattedPitch = String.format(Locale.US, "%.2f", pitch)
            binding?.subtitleView?.text = "Geschwindigkeit ↑ $formattedSpeed"
            binding?.titleView?.text = "Tonhöhe ↑ $formattedPitch"
            context?.run {
                // Values are only remembered and applied while the fragment has a context.
                PlayerManager.rememberSpeedAndPitch(speed, pitch)
                PlayerManager.getAudioPlayer().run {
                    // getCurrentPlayer() creates the local player when none is set yet.
                    getCurrentPlayer().setSpeedAndPitch(speed, pitch)
                }
            }
        }
    }

    /**
     * Sets up the toolbar.
     */
    private fun setupToolbar() {
        binding?.toolbarInclude?.toolbar?.run {
            setTitle(getString(2132017769))
            navigationIcon = ContextColors.getDrawable(context, 2131231192)
            setNavigationContentDescription(getString(2132017350))
            val backgroundColor = ContextColors.getColor(context, 2131099742)
            setBackgroundColor(backgroundColor)
            UiUtils.tintToolbar(this, -1)
            mainActivity?.updateAccessibility(backgroundColor)
            // A navigation click (id 0) goes back, and a click on the toolbar itself (id 1) resets
            // the speeder position.
            setNavigationOnClickListener(SpeederClickListener(this@PlayRadioSpeederFragment, 0))
            setOnClickListener(SpeederClickListener(this@PlayRadioSpeederFragment, 1))
        }
    }

}
