/*
 * Frame layout for intro slides, typed on IntroData, that gives its base class four fragment
 * layout ids: one for each pairing of small or large size with landscape or portrait orientation.
 */
package de.br.radio.ui.intro

import android.content.Context
import android.util.AttributeSet
import de.br.radio.R
import de.br.radio.ui.common.views.DynamicOrientationFrameLayout

class DynamicIntroFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DynamicOrientationFrameLayout<IntroData>(context, attrs, defStyleAttr) {

    override val smallLandscapeId: Int get() = R.layout.fragment_intro_landscape_small
    override val smallPortraitId: Int get() = R.layout.fragment_intro_portrait_small
    override val largeLandscapeId: Int get() = R.layout.fragment_intro_landscape_large
    override val largePortraitId: Int get() = R.layout.fragment_intro_portrait_large
}
