package media

import android.graphics.Bitmap
import android.net.Uri
import de.br.audioplayer.AudioType

/**
 * A playable item of the player library. Every member has a default, and names that mean the same
 * thing forward to one another (head first), so an implementation overrides one name per group.
 */
interface MediaItem {
    val id: String? get() = cacheKey
    val cacheKey: String? get() = mediaId
    val mediaId: String? get() = null
    val url: String? get() = streamUrl
    val streamUrl: String? get() = null
    fun url(): String? = url
    val title: String? get() = null
    val displayTitle: String? get() = title
    val subtitle: String? get() = headline
    val headline: String? get() = null
    val displaySubtitle: String? get() = subtitle
    val description: String? get() = text
    val text: String? get() = null
    val composer: String? get() = subtitle
    val channelName: String? get() = null
    val albumName: String? get() = channelName ?: description
    val imageUrl: String? get() = logoUrl
    val logoUrl: String? get() = null
    val artwork: Bitmap? get() = null
    val color: Int? get() = iconRes
    val iconRes: Int? get() = icon
    val icon: Int? get() = null
    val audioType: AudioType get() = AudioType.DEFAULT
    val isLive: Boolean get() = audioType.isLive
    val duration: Int get() = 0
    var startTime: Long?
        get() = null
        set(value) {}
    val startDate: Long? get() = startTime
    val endTime: Long? get() = null
    val lastUpdated: Long? get() = null
    val badgeCount: Int? get() = null
    val trackNumber: Int? get() = null
    val artistId: Long? get() = null
    val albumId: Long? get() = null
    val completed: Boolean get() = false
    val rawResourceId: Int? get() = localRes
    val localRes: Int? get() = localResource
    val localResource: Int? get() = null
    val remoteUrl2: String? get() = null
    val isSpeech: Boolean get() = isAlarmRinging
    val isAlarmRinging: Boolean get() = isLocal
    val isLocal: Boolean get() = false

    fun setPosition(position: Long) {}
    fun updateTimestamp(timestamp: Long) {}

    /** Start time (epoch ms) of the period the given stream URI plays. */
    fun getStartTime(uri: Uri?): Long? = parseStartTime(uri)
    fun getSegmentStart(uri: Uri?): Long? = parseStartTime(uri)
    fun getPeriodStart(uri: Uri?): Long? = parseStartTime(uri)
    fun parseStartTime(uri: Uri?): Long? = getTimestamp(uri)
    fun getTimestamp(uri: Uri?): Long? = getIdFromUri(uri)
    fun getIdFromUri(uri: Uri?): Long? = null

    /** URL of the period containing date; with next = true the period after it. */
    fun getUrlForPosition(date: Long?, next: Boolean?): String? = buildDateUrl(date, next)
    fun getSegmentUrl(date: Long?, next: Boolean?): String? = buildDateUrl(date, next)
    fun buildDateUrl(date: Long?, next: Boolean?): String? = formatTime(date, next)
    fun formatTime(date: Long?, next: Boolean?): String? = getIdForState(date, next)
    fun getIdForState(date: Long?, next: Boolean?): String? = null

    /** True when the item is played as hourly segments, so a time has its own URL. */
    fun isSegmented(time: Long?): Boolean = time != null && buildDateUrl(time, false) != null
    fun hasAlternateUrl(time: Long?): Boolean = isSegmented(time)
    fun getUrlIndex(): Long? = startTime

    fun isPastEnd(time: Long?): Boolean = isExpired(time)
    fun isExpired(time: Long?): Boolean = !isPlayable(time)
    fun isPlayable(time: Long?): Boolean = isAvailableAt(time)
    fun isAvailableAt(time: Long?): Boolean = true
    fun containsTime(time: Long): Boolean = isSegmented(time) && !isPastEnd(time)
}
