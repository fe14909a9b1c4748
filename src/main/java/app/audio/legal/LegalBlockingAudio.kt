/*
 * Presents a station's legal-blocking announcement as a media item in place of its live stream.
 * The stream URL, duration and local resource come from the StationType found by the station id.
 * Title and text come from string resources, and the logo, name and color come from the station.
 * The item always reports itself as live, never completed and not playable at any position.
 */
package app.audio.legal

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import de.br.audioplayer.AudioType
import de.br.radio.audio.R
import de.br.radio.audio.player.LiveStationItem
import de.br.radio.audio.prefs.StationType
import de.br.radio.data.util.ExcludedTimeRange
import de.br.radio.data.util.ProgramUtils
import fragment.Station
import media.MediaItem

class LegalBlockingAudio(
    val context: Context,
    val dataSource: ExcludedTimeRange,
    val station: Station,
    val player: LiveStationItem
) : MediaItem {
    /**
     * One key per station; for example, station id 5 gives LegalBlocking5.
     */
    override val cacheKey: String get() = "LegalBlocking" + station.id
    override val imageUrl: String? get() = station.logoSquareDarkUrl
    /**
     * This returns the same URL as remoteUrl2.
     */
    override val streamUrl: String? get() = stationType.legalBlocking.remoteUrl
    override val duration: Int get() = stationType.legalBlocking.durationSecs
    override val icon: Int? get() = ProgramUtils.getStationColor(station)
    override val title: String get() = context.getString(R.string.legal_blocking_notification_title)
    override val subtitle: String? get() = station.name
    override val text: String get() = context.getString(R.string.legal_blocking_notification_text)
    /**
     * The audio type is ON_DEMAND, yet isLive below is fixed to true.
     */
    override val audioType: AudioType get() = AudioType.ON_DEMAND
    override val artistId: Long? get() = null
    override val albumId: Long? get() = null
    override val artwork: Bitmap? get() = null
    override val completed: Boolean get() = false
    override fun getIdFromUri(uri: Uri?): Long? = null
    override fun getIdForState(stateIndex: Long?, windowIndex: Boolean?): String? = null
    override fun isPlayable(position: Long?): Boolean = false
    override fun setPosition(position: Long) = Unit
    override val isLive: Boolean get() = true

    /**
     * Ids that no StationType matches fall back to B1. The getters above can read this field
     * although it is declared later, because they run on each access and not at construction.
     */
    val stationType = StationType.byId(station.id) ?: StationType.B1
    override val localRes: Int? get() = stationType.legalBlocking.localRes
    override val remoteUrl2: String? get() = stationType.legalBlocking.remoteUrl
}
