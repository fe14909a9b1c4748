package de.br.radio.audio.player

import android.graphics.Bitmap
import android.net.Uri
import android.text.format.DateUtils
import de.br.audioplayer.AudioType
import de.br.radio.audio.R
import de.br.radio.audio.alarmclock.RadioAlarmClock
import de.br.radio.audio.alarmclock.RadioAlarmClockState
import de.br.radio.data.util.DateFormatUtils as DateFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.di.Components
import media.MediaItem

class LiveStationItem(
    override var url: String?,
    val dateTemplate: String?,
    override val id: String?,
    override val logoUrl: String?,
    override var title: String?,
    var defaultTitle: String?,
    val showTitle: String?,
    override val channelName: String?,
    override val iconRes: Int?,
    val playbackState: StationStreamInfo?,
    override val endTime: Long?,
    delay: Long,
    val alarmClock: RadioAlarmClock
) : MediaItem {
    companion object {
        /** The time shown before a title: the live label or the played wall-clock time. */
        fun timePrefix(withDateHour: Boolean): String = formatLiveTime(withDateHour)

        /**
         * The live label is shown while isPlaybackActive is true; otherwise the player position is
         * read as a wall-clock timestamp and formatted as a time.
         */
        fun formatLiveTime(withDateHour: Boolean): String {
            val context = Components.dataComponent.appContext
            val player = PlayerManager

            val time = when {
                PlayerManager.isPlaybackActive -> context.getString(R.string.live_indicator)
                else -> {
                    val sTime = DateFormatter.formatTime(Date(player.getCurrentPosition()))
                    when {
                        !withDateHour -> sTime
                        // A "dd.MM." date is added only when withDateHour is set and the position
                        // is not today.
                        !DateUtils.isToday(player.getCurrentPosition()) -> context.getString(
                            R.string.date_format_simple_hour,
                            "${
                                SimpleDateFormat("dd.MM.", Locale.GERMANY)
                                    .format(Date(player.getCurrentPosition()))
                            } - $sTime"
                        )
                        else -> context.getString(R.string.date_format_simple_hour, sTime)
                    }
                }
            }

            return time
        }
    }

    /**
     * Holds the constructor delay; its a value is the margin isExpired subtracts from the current
     * time.
     */
    val delayState: Long = delay

    /** The time a seek asked for (set by the player's seeks); null until the first seek. */
    override var startTime: Long? = null

    /** The seek window (ms before live) PlayerManager hands in as endTime: the skip clamp reads it. */
    override val startDate: Long? get() = endTime

    /**
     * A start time further back than the live stream reaches (isExpired) plays from the hourly
     * relive URLs; a start at the live edge, as a return to live sets it, plays the live URL.
     */
    override fun getUrlIndex(): Long? = startTime?.takeIf { isExpired(it) }

    /**
     * A time further back than the live stream reaches (isExpired) is played from its hour's relive
     * URL; a later one lies in the live stream, where the player seeks by its program date time.
     */
    override fun containsTime(time: Long): Boolean = isSegmented(time) && isExpired(time)

    var updatedAt: Long = System.currentTimeMillis()

    /** The station this item plays. */
    val stationId: String? get() = id
    val subtitleLabel: String? get() = id

    /** Title, subtitle and image of what plays now; the player's observer keeps them current. */
    private var currentSubtitle: String? = null
    override var subtitle: String?
        get() = currentSubtitle ?: headline
        set(value) {
            currentSubtitle = value
        }
    override var imageUrl: String? = null
        get() = field ?: logoUrl

    /** Changes whenever the shown metadata changes. */
    fun metadataKey(): String = "$title|$subtitle|$imageUrl"

    /** The cover to load for the shown metadata. */
    fun coverInfo(): String? = imageUrl
    override val audioType: AudioType
        get() = AudioType.LIVE_SEEKABLE
    override val isLive: Boolean
        get() = true
    override val lastUpdated: Long?
        get() = updatedAt
    override val headline: String?
        get() = if (title == defaultTitle) showTitle else defaultTitle

    override fun updateTimestamp(timestamp: Long) {
        updatedAt = timestamp
    }

    override val displaySubtitle: String
        get() {
            return when {
                !showTitle.isNullOrBlank() -> "$showTitle | ${formatLiveTime(true)}"
                else -> formatLiveTime(true)
            }
        }
    override val cacheKey: String
        get() = "${id?.hashCode() ?: 0}"

    /**
     * The template must hold the placeholder exactly once (split gives 2 parts); any other count
     * or any exception yields null.
     */
    override fun parseStartTime(uri: Uri?): Long? {
        return try {
            val elements = dateTemplate?.split("{yMd}T{H}0000+{Z}00")

            when {
                elements != null && elements.size == 2 -> {
                    // Removing the template's prefix and suffix leaves only the timestamp, e.g.
                    // "yyyyMMdd'T'HHmmss" followed by a "+HHmm" offset.
                    val timeString = (uri?.toString())
                        ?.replace(elements.first(), "")
                        ?.replace(elements[1], "")

                    fun getDateTime(s: String): Long? {
                        var date: Date? = null
                        // Locale.ENGLISH keeps digits ASCII whatever the device locale; an
                        // unparsable string returns null.
                        val formatter = SimpleDateFormat("yyyyMMdd'T'HHmmssZ", Locale.ENGLISH)
                        try {
                            date = formatter.parse(s)
                        } catch (ex: Exception) {
                        }

                        return date?.time
                    }

                    timeString?.let { getDateTime(timeString) }
                }
                else -> null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Builds the URL for the full hour containing date in Berlin time; a null date or null
     * template gives null.
     */
    override fun buildDateUrl(date: Long?, includeHour: Boolean?): String? {
        val timeString = date?.let {
            val tz = TimeZone.getTimeZone("Europe/Berlin")
            val cal = Calendar.getInstance()
                .apply {
                    timeZone = tz
                    timeInMillis = it
                }.also { if (includeHour == true) it.add(Calendar.HOUR_OF_DAY, 1) }
                .also {
                    it.set(Calendar.MINUTE, 0)
                    it.set(Calendar.SECOND, 0)
                    it.set(Calendar.MILLISECOND, 0)
                }

            // The offset comes from the Berlin zone, so it changes with daylight saving, and the
            // whole "+{Z}00" part of the placeholder is replaced.
            val formatter = SimpleDateFormat("yyyyMMdd'T'HHmmssZ", Locale.ENGLISH)
                .also { it.timeZone = tz }

            formatter.format(cal.time)
        }

        return when {
            timeString != null -> dateTemplate?.replace("{yMd}T{H}0000+{Z}00", timeString)
            else -> null
        }
    }

    override val badgeCount: Int?
        get() = null

    /**
     * A null time is never expired; otherwise it expires once it is older than now minus
     * delayState.a.
     */
    override fun isExpired(time: Long?): Boolean =
        time != null && time < System.currentTimeMillis() - delayState

    override val artwork: Bitmap?
        get() = null
    /**
     * PREPARE_TO_RING also counts as ringing.
     */
    override val isAlarmRinging: Boolean
        get() = alarmClock.state.value == RadioAlarmClockState.RINGING || alarmClock.state.value == RadioAlarmClockState.PREPARE_TO_RING
    override val duration: Int
        get() = 0
}
