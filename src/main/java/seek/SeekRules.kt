package seek

import app.audio.util.AudioUtils
import fragment.Element
import fragment.Station

/** Whether this element may be replayed from the stream of [station] (see [AudioUtils.isNotMusicOrBlocked]). */
fun Element?.getIsNotMusicOrBlocked(station: Station?): Boolean = AudioUtils.isNotMusicOrBlocked(this, station)
