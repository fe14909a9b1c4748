package playback

import app.audio.util.AudioUtils
import fragment.Station
import fragment.Element

/** Whether this element may be played back from its start on [station] (see [AudioUtils.isNotMusicOrBlocked]). */
fun Element?.isNotMusicOrBlocked(station: Station?): Boolean = AudioUtils.isNotMusicOrBlocked(this, station)
