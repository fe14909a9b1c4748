/*
 * Builds tracking MediaVars by parsing a JSON string with Gson, taken from the first metadata
 * source that has one. While playing, it tries the live station's meta info, then the program
 * matched by station and current playlist URL. Otherwise it tries the station for now, then the
 * stream element at the current position. Each parse swallows exceptions and yields null, so a
 * malformed string falls through to the next source.
 */
package de.br.radio.audio.player

import com.google.gson.Gson
import de.br.radio.data.api.AppApiConfig
import de.br.radio.data.api.entity.MediaVars
import de.br.radio.data.util.ProgramUtils

/**
 * Supplies the tracking media vars from [PlayerManager]
 */
internal object MediaTrackingAdapterImplMediaVars : (PlayerContract) -> MediaVars? {

    override fun invoke(p: PlayerContract): MediaVars? = PlayerManager.run {
        // A null playing value takes the not-playing branch.
        if (playingLiveData.value == true) {
            stationStatusLiveData.value?.let(ProgramUtils::getStationFromResponse)?.let(ProgramUtils::getMetaInfo)
                ?.trackingInfos?.mediaVars?.run {
                    try {
                        // Gson reads the string as JSON into a new MediaVars instance.
                        Gson().fromJson(this, MediaVars::class.java)
                    } catch (e: Exception) {
                        null
                    }
                }
                ?: ProgramUtils.findProgramByName(
                    station = stationStatusLiveData.value?.let(ProgramUtils::getStationFromResponse),
                    url = audioPlayer.playlist.current()?.url().let { url ->
                        // get url from player and if we use ios hls stream we want to remove the ios suffix from it
                        if ((apiConfigProvider.value as AppApiConfig).preferences
                                ?.getBoolean("use_ios_hls_stream", false) == true
                        ) {
                            // With the iOS HLS preference on, the match ignores case, so a URL
                            // ending in Master-IOS.m3u8 becomes one ending in master.m3u8 before
                            // the program lookup.
                            url?.replace("master-ios.m3u8", "master.m3u8", true)
                        } else {
                            url
                        }
                    })?.trackingInfos?.mediaVars?.run {
                    try {
                        Gson().fromJson(this, MediaVars::class.java)
                    } catch (ignored: Exception) {
                        null
                    }
                }
        } else {
            // The cast throws if the contract is not the PlayerManager.
            val manager = p as PlayerManager
            manager.findStationForNow()?.let(ProgramUtils::getMetaOf)?.broadcastEvent?.trackingInfos?.mediaVars
                ?.run {
                    try {
                        Gson().fromJson(this, MediaVars::class.java)
                    } catch (e: Exception) {
                        null
                    }
                }
                // otherwise use the element of the stream at the current position
                ?: streamStatusLiveData.value?.data?.let(ProgramUtils::getElementsList)?.let { list ->
                    ProgramUtils.findElementAtTime(
                        manager.getPositionForStation(manager.currentSessionItem?.subtitleLabel),
                        list
                    )
                }?.let(ProgramUtils::getMetaOf)?.broadcastEvent?.trackingInfos?.mediaVars
                    ?.run {
                        // If this last source is missing or fails to parse, invoke returns null.
                        try {
                            Gson().fromJson(this, MediaVars::class.java)
                        } catch (e: Exception) {
                            null
                        }
                    }
        }
    }
}
