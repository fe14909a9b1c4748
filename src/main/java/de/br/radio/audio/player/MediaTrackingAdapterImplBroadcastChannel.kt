package de.br.radio.audio.player

import de.br.radio.data.api.AppApiConfig
import de.br.radio.data.util.ProgramUtils

/**
 * Supplies the tracking broadcast channel from [PlayerManager]
 */
internal object MediaTrackingAdapterImplBroadcastChannel : (PlayerContract) -> String? {

    /**
     * Never returns null: an empty string stands in when no program matches the station and URL.
     */
    override fun invoke(p: PlayerContract): String? = PlayerManager.run {
        ProgramUtils.findProgramByName(
            station = stationStatusLiveData.value?.let(ProgramUtils::getStationFromResponse),
            url = audioPlayer.playlist.current()?.url().let { url ->
                // get url from player and if we use ios hls stream we want to remove the ios suffix from it
                if ((apiConfigProvider.value as AppApiConfig).preferences
                        ?.getBoolean("use_ios_hls_stream", false) == true
                ) {
                    // Case-insensitive swap so a playlist URL of the iOS stream still matches the
                    // program's regular stream URL.
                    url?.replace("master-ios.m3u8", "master.m3u8", true)
                } else {
                    url
                }
            })?.distributionChannel
            ?: ""
    }
}
