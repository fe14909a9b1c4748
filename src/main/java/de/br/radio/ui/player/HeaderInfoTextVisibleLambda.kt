package de.br.radio.ui.player

import de.br.radio.data.util.ProgramUtils

/**
 * Whether the header info text is shown: it needs a non-blank text and a description that differs from the title.
 */
internal class HeaderInfoTextVisibleLambda(private val viewModel: StickyPlayerViewModel) : (String?) -> Boolean {

    override fun invoke(text: String?): Boolean =
        viewModel.run {
            // All three must hold: non-blank text, headerInfoVisible exactly true (null counts as
            // false), and a distinct description.
            !text.isNullOrBlank() && headerInfoVisible.value == true && if (hasNoStation) {
                ProgramUtils.hasDistinctDescription(station.value, playbackPosition)
            } else {
                val stationData = stationData.value
                val playbackPosition = playbackPosition
                val subtitle = ProgramUtils.getSubtitleForTime(stationData, playbackPosition)
                // A blank subtitle, or one equal to the broadcast title, hides the text.
                !subtitle.isNullOrBlank() && subtitle != ProgramUtils.getBroadcastTitleForTime(
                    stationData,
                    playbackPosition,
                )
            }
        }
}
