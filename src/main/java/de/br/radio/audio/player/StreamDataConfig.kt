package de.br.radio.audio.player

import fragment.Station
import fragment.Stream

/**
 * @param stream the stream (as current) to play
 * @param station the station
 * @param isMediaRemoteControl whether playback is started from a media remote control
 */
data class StreamDataConfig(val stream: Stream, val station: Station, val isMediaRemoteControl: Boolean)
