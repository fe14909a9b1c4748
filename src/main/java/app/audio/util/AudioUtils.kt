/*
 * Picks an audio-type icon for a programme element and decides whether an element counts as
 * non-music or blocked for a station. It also adds the screen width to a weather URL and offers a
 * lazy delegate without locking.
 */
package app.audio.util

import android.content.Context
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.util.ProgramUtils
import fragment.Element
import fragment.Station
import kotlin.LazyThreadSafetyMode
import type.TType

object AudioUtils {
    /** The element's type (the GraphQL field is generated as classType). */
    private val Element.type: TType? get() = classType

    /** The icon of an element row; any other model gets the icon of an element of unknown type. */
    @JvmStatic
    fun getIconResId(element: Any?): Int = (element as? Element).getAudioTypeIcon()

    /**
     * A null element or null type gets the misc icon. The titles Wetter and Verkehr are checked
     * before the type, so a MUSIC element titled Wetter gets the weather icon. NEWS and NEWSITEM
     * share one icon, as do AUDIO and INTERVIEW.
     */
    @JvmStatic
    fun Element?.getAudioTypeIcon(): Int {
        if (this == null) {
            return de.br.radio.audio.R.drawable.ic_audio_type_misc
        }
        return when {
            type == null -> de.br.radio.audio.R.drawable.ic_audio_type_misc
            title == "Wetter" -> de.br.radio.audio.R.drawable.ic_audio_type_weather
            title == "Verkehr" -> de.br.radio.audio.R.drawable.ic_audio_type_traffic
            type == TType.MUSIC -> de.br.radio.audio.R.drawable.ic_audio_type_music
            type == TType.NEWS -> de.br.radio.audio.R.drawable.ic_audio_type_newsitem
            type == TType.INFO -> de.br.radio.audio.R.drawable.ic_audio_type_news
            type == TType.NEWSITEM -> de.br.radio.audio.R.drawable.ic_audio_type_newsitem
            type == TType.AUDIO -> de.br.radio.audio.R.drawable.ic_audio_type_interview
            type == TType.INTERVIEW -> de.br.radio.audio.R.drawable.ic_audio_type_interview
            type == TType.LIVE -> de.br.radio.audio.R.drawable.ic_audio_type_mic
            type == TType.WEATHER -> de.br.radio.audio.R.drawable.ic_audio_type_weather
            type == TType.TRAFFIC -> de.br.radio.audio.R.drawable.ic_audio_type_traffic
            else -> de.br.radio.audio.R.drawable.ic_audio_type_misc
        }
    }

    /**
     * A null element counts as true. Otherwise the element must pass ProgramUtils.isRecentlyEnded,
     * with the station's max seek time as the limit, and must not be MUSIC.
     */
    fun Element?.isNotMusicOrBlocked(station: Station) =
        this == null || (ProgramUtils.isRecentlyEnded(this, PlayerManager.getMaxSeekTimeMillis(station))
            && type != TType.MUSIC)

    /** [isNotMusicOrBlocked] for callers that pass the element; false without a station. */
    @JvmStatic
    @JvmName("isNotMusicOrBlockedFor")
    fun isNotMusicOrBlocked(element: Element?, station: Station?): Boolean =
        station != null && element.isNotMusicOrBlocked(station)

    /**
     * The width is taken in pixels; for example, url weather on a 1080-pixel-wide screen gives
     * weather?w=1080.
     */
    fun appendWeatherParam(context: Context, url: String) = "$url?w=${context.resources.displayMetrics.widthPixels}"
}

/**
 * NONE mode adds no synchronization, so use this only for values created and read on a single
 * thread.
 */
fun <T> lazyNone(initializer: () -> T) = lazy(mode = LazyThreadSafetyMode.NONE, initializer = initializer)
