package broadcastlist

import de.br.radio.data.util.getEndDate
import de.br.radio.data.util.startDate
import fragment.BroadcastEventInfo
import fragment.Element
import java.util.Date

/**
 * A row of the player sheet's text list: one element of a broadcast, or the broadcast itself for
 * the leading row, with the start shown in front of the title.
 */
data class BroadcastListItem(
    val broadcastStart: Date?,
    @JvmField
    val title: String?,
    val descriptionText: String?,
    val element: Element?,
    val inActivePlaybackRange: Boolean,
    /** The broadcast the row belongs to. */
    val event: BroadcastEventInfo? = null,
    @JvmField
    val subtitle: String? = descriptionText,
) {
    fun getSubtitle(): String? = subtitle

    fun getTitle(): String? = title

    /** Start of the row; [date] and [start] are the names the row binding and the sheet use. */
    val start: Date? get() = broadcastStart
    val date: Date? get() = broadcastStart

    /** Whether the row lies in the range the player can play now. */
    val isActive: Boolean get() = inActivePlaybackRange

    /** Length of the row's broadcast in milliseconds, 0 when it is not known. */
    val duration: Long
        get() {
            val begin = startDate(event)?.time ?: return 0L
            val end = getEndDate(event)?.time ?: return 0L
            return end - begin
        }

    fun hasSubtitle(): Boolean = !subtitle.isNullOrBlank()

    /** [hasSubtitle] under the name the station row binding calls. */
    fun showsSubtitle(): Boolean = hasSubtitle()

    /** The row's element, whose type picks the row icon. */
    @JvmField
    val type: Element? = element
}
