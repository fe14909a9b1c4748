/*
 * Reads station, broadcast and playlist element data out of GraphQL fragment objects and turns it
 * into display text, time checks, filtered element lists, colors and rebuilt station objects. Most
 * functions follow the same path: a Station leads through its current meta data to the first
 * current EPG entry, whose BroadcastEventInfo holds the broadcast times, publication texts,
 * excluded time ranges and playlist items. Time checks mostly compare against ServerTime.now(),
 * and a few against the device clock. Input fragments are not modified in place; changed stations
 * and nodes are rebuilt through copy calls or constructors.
 */
package de.br.radio.data.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.MediatorLiveData
import de.br.radio.data.R
import de.br.radio.data.api.Resource
import de.br.radio.data.graphql.queries.NodeData
import de.br.radio.data.graphql.queries.StationContactData
import de.br.radio.data.graphql.queries.StationListData
import de.br.radio.data.graphql.queries.StationListData2
import de.br.radio.data.graphql.queries.StationAndPreviousEpgFragments
import de.br.radio.data.graphql.queries.StationNode
import de.br.radio.data.graphql.queries.StationNodeData
import de.br.radio.data.prefs.StationPreferences
import fragment.BroadcastEventDetails
import fragment.BroadcastEventInfo
import fragment.BroadcastEventMetaData
import fragment.CurrentEpg2
import fragment.Element
import fragment.Fragments
import fragment.Fragments2
import fragment.Fragments3
import fragment.Item
import fragment.LabelledNode
import fragment.PublicationOf
import fragment.Station
import fragment.StationContact
import fragment.StationCurrentMetaData
import fragment.Stream
import type.SocialMediaType
import type.TType
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Takes the first entry of the current EPG and ignores later ones; null comes back when the
 * station is not a broadcast service or the EPG is empty.
 */
fun getCurrentBroadcastEvent(metaData: StationCurrentMetaData): BroadcastEventDetails? {
    val broadcastEventInfo =
        metaData.asMangoBroadcastService?.currentEpg?.firstOrNull()?.fragments?.broadcastEventInfo
    return broadcastEventInfo?.fragments?.broadcastEventMetaData?.broadcastEvent
}

/**
 * Matches on the metadata id; a null id finds nothing.
 */
fun findStationById(data: StationListData2, id: String?): StationCurrentMetaData? {
    return data.audioBroadcastServices?.nodes?.find {
        it.fragments.stationCurrentMetaData.id == id
    }?.fragments?.stationCurrentMetaData
}

/**
 * Same path as getCurrentBroadcastEventInfo but stops at the meta data fragment; null when the
 * station or any link in the chain is missing.
 */
fun getCurrentBroadcastEventMetaData(station: Station?): BroadcastEventMetaData? {
    val broadcastEventInfo =
        station?.fragments?.stationCurrentMetaData?.asMangoBroadcastService?.currentEpg?.firstOrNull()?.fragments?.broadcastEventInfo
    if (broadcastEventInfo != null) {
        return getBroadcastEventMetaData(broadcastEventInfo)
    }
    return null
}

/**
 * Returns an empty string rather than null when info or its publication title is missing, so
 * callers can test with isBlank.
 */
fun getTitle(info: BroadcastEventInfo?): String {
    if (info != null) {
        val title = getPublicationOf(info)?.title
        if (title != null) {
            return title
        }
    }
    return ""
}

/**
 * Start of the running broadcast in epoch milliseconds; a start that is not a Date yields null.
 */
fun getStartTimeMillis(station: Station?): Long? =
    (getCurrentBroadcastEventDetails(station)?.start as? Date)?.time

/**
 * Builds new ExcludedTimeRange objects on each call, so getTimeRangesFiltered can clamp them in
 * place without touching the fragment data. A range missing its start or end, or holding a
 * non-Date value, is dropped.
 */
fun getExcludedTimeRanges(info: BroadcastEventInfo?): ArrayList<ExcludedTimeRange> {
    val array = ArrayList<ExcludedTimeRange>()
    val details = info?.fragments?.broadcastEventMetaData?.broadcastEvent

    details?.excludedTimeRanges?.forEach {
        val s = (it.start as? Date)?.time
        val e = (it.end as? Date)?.time

        if (s != null && e != null) {
            array.add(ExcludedTimeRange(s, e))
        }
    }

    return array
}

/**
 * Returns the element that findCurrentElement picks from the station's elements, with a null time
 * meaning server now. Because lastOrNull runs over the latest-first list, among equal entries the
 * one nearest the end of that list is returned.
 */
fun getElementAtTime(station: Station?, time: Long?): Element? {
    if (station != null) {
        val fragments = station.fragments
        val elements = getSortedElements(fragments.stationCurrentMetaData)
        if (elements != null) {
            return elements.lastOrNull { element ->
                val current = getSortedElements(fragments.stationCurrentMetaData)
                (if (current != null) findCurrentElement(current, time) else null) == element
            }
        }
    }
    return null
}

/**
 * True only for a non-blank title that differs from the kicker; a title and kicker that are both
 * "News" give false.
 */
fun hasDistinctTitle(station: Station?, time: Long?): Boolean {
    val title = getTitleForTime(station, time)
    return !title.isBlank() && title != getKickerForTime(station, time)
}

/**
 * Items of the first current EPG entry, sorted latest start first; entries whose start is not a
 * Date compare as null and end up last. Null when there is no broadcast service or EPG entry.
 */
fun getSortedElements(metaData: StationCurrentMetaData): List<Element>? {
    val currentEpg = metaData.asMangoBroadcastService?.currentEpg?.firstOrNull()
    val nodes = currentEpg?.fragments?.broadcastEventInfo?.let { copyAudioElementNodes(it) }
    return nodes?.map { it.fragments.element }?.sortedWith(compareByDescending { it.start as? Date })
}

/**
 * A missing start counts as 0, so for any positive time the result is false.
 */
fun startsAtOrAfter(details: BroadcastEventDetails, time: Long): Boolean {
    return ((details.start as? Date)?.time ?: 0L) >= time
}

/**
 * Trims the description and appends one newline, so "  Talk " becomes "Talk\n"; empty string when
 * there is no description.
 */
fun getDescriptionWithNewline(station: Station?): String {
    val description = getCurrentBroadcastEventDetails(station)?.publicationOf?.description
    if (description != null) {
        return description.trim() + "\n"
    }
    return ""
}

/**
 * False both for a missing stream list and for a single stream.
 */
fun hasMultipleStreams(station: Station?): Boolean {
    val streams = getStreams(station)
    return streams != null && streams.size > 1
}

/**
 * Both branches read the same current broadcast, so the result is its kicker whatever time is
 * given, or an empty string when there is none.
 */
fun getKickerForTime(station: Station?, time: Long?): String {
    if (time != null && time > 0L) {
        val details = getCurrentBroadcastEventDetails(station)
        if (details != null && startsAtOrAfter(details, time)) {
            return details.publicationOf?.kicker ?: ""
        }
    }
    return getCurrentBroadcastEventDetails(station)?.publicationOf?.kicker ?: ""
}

/**
 * A null context or missing configuration gives uiMode 0, which the night mask never maps to night
 * mode.
 */
fun isNightMode(context: Context?): Boolean {
    val uiMode = context?.resources?.configuration?.uiMode ?: 0
    return (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

/**
 * Kicker of the last broadcast in list order whose start is at or before time; null when the list
 * is null or no broadcast qualifies.
 */
fun getKickerAt(list: List<BroadcastEventInfo>?, time: Long?): String? {
    if (list != null) {
        val info = findLastElementBefore(list, time)
        if (info != null) {
            return getKicker(info)
        }
    }
    return null
}

/**
 * Compares start, title and description text. When other is null, every right-hand side is null,
 * so an element whose start, title and description are all null still counts as the same.
 */
fun isSameElement(element: Element, other: Element?): Boolean {
    return element.start == other?.start &&
        element.title == other?.title &&
        getDescriptionText(element) == (if (other != null) getDescriptionText(other) else null)
}

/**
 * Time 0 takes the current broadcast directly; a blank kicker is replaced by the string resource.
 */
fun getKickerOrDefault(station: Station?, context: Context): String {
    var kicker = getKickerForTime(station, 0L)
    if (kicker.isBlank()) {
        kicker = context.getString(R.string.no_program_kicker)
    }
    return kicker
}

/**
 * Checks that both ends of the element, clipped to the broadcast, fall inside excluded ranges,
 * possibly two different ones. The start is max(broadcast start, element start), the end is
 * min(broadcast end minus 3 s, element end). A broadcast from 10:00 to 11:00 and an element at
 * 10:10 lasting 300 s give 10:10 and 10:15, and findMatchingRange then needs a range ending at
 * 10:15:03 or later.
 */
fun isElementInRange(info: BroadcastEventInfo?, element: Element, time: Long?, includeStartBuffer: Boolean): Boolean {
    val currentStartTime = getBroadcastStart(info)?.time ?: (getStartDateOfElement(element)?.time ?: 0L)
    val rangeStart = max(currentStartTime, getStartDateOfElement(element)?.time ?: 0L)
    val currentEndTime = getBroadcastEnd(info)?.time ?: (getElementEndMillis(element) ?: 0L)
    val rangeEnd = min(currentEndTime - 3000, getElementEndMillis(element) ?: 0L)
    val startInRange = isInRange(info, time, rangeStart, includeStartBuffer)
    val endInRange = isInRange(info, time, rangeEnd, includeStartBuffer)
    return startInRange && endInRange
}

/**
 * As in getKickerForTime, either branch yields the current broadcast's title, or an empty string.
 */
fun getTitleForTime(station: Station?, time: Long?): String {
    if (time != null && time > 0L) {
        val details = getCurrentBroadcastEventDetails(station)
        if (details != null && startsAtOrAfter(details, time)) {
            return details.publicationOf?.title ?: ""
        }
    }
    return getCurrentBroadcastEventDetails(station)?.publicationOf?.title ?: ""
}

/**
 * Only an explicit false on isReliveEnabled counts; null falls through to the range check.
 * Otherwise true when a single filtered range spans the whole broadcast, with a missing start or
 * end taken as 0.
 */
fun isFullyExcluded(info: BroadcastEventInfo?, time: Long?, includeStartBuffer: Boolean): Boolean {
    val details = info?.fragments?.broadcastEventMetaData?.broadcastEvent
    if (details != null && details.isReliveEnabled == false) {
        return true
    }

    val timeRanges = getTimeRangesFiltered(info, time, includeStartBuffer)
    for (timeRange in timeRanges) {
        if (timeRange.start <= (getBroadcastStart(info)?.time ?: 0L) &&
            timeRange.end >= (getBroadcastEnd(info)?.time ?: 0L)
        ) {
            return true
        }
    }
    return false
}

/**
 * Title of the last broadcast in list order whose start is at or before time, where null or 0
 * means server now; null when none qualifies.
 */
fun getTitleAt(list: List<BroadcastEventInfo>?, time: Long?): String? {
    if (list != null) {
        val info = findLastElementBefore(list, time)
        if (info != null) {
            return getTitle(info)
        }
    }
    return null
}

/**
 * l is a window in milliseconds: true when the broadcast has started and its end lies after now
 * minus l. With l = 600000 and an end five minutes ago the result is true; a missing end counts as
 * 0 and gives false.
 */
fun isRecentlyOnAir(info: BroadcastEventInfo?, l: Long): Boolean {
    val date = Date(ServerTime.now())
    val timeFrame = date.time - l
    val startTime = getBroadcastStart(info)
    if (startTime != null && startTime.before(date)) {
        if ((getBroadcastEnd(info)?.time ?: 0L) > timeFrame) {
            return true
        }
    }
    return false
}

/**
 * Collects at most one broadcast image followed by every webcam URL. Either branch picks the
 * current broadcast's image, so time only decides whether the details are looked up first.
 */
fun getImageUrls(station: Station?, time: Long?): ArrayList<String> {
    val urls = ArrayList<String>()
    val details = if (time != null && time > 0L) getCurrentBroadcastEventDetails(station) else null
    val imageUrl: String? = if (time != null && details != null && startsAtOrAfter(details, time)) {
        details.publicationOf?.image?.url
    } else {
        getCurrentBroadcastEventDetails(station)?.publicationOf?.image?.url
    }

    if (imageUrl != null) {
        urls.add(imageUrl)
    }
    if (station != null) {
        // the cache parameter changes every ten seconds so that the fallback images are reloaded
        station.fragments.stationCurrentMetaData.webcamUrls?.forEach {
            // At 123456 ms the parameter is 12, and it stays 12 until 130000 ms.
            urls.add(it + "?radio-android-cache=" + (System.currentTimeMillis() / 1000 / 10).toInt())
        }
    }

    return urls
}

/**
 * True when the element has started by server time and its start plus duration in seconds lies
 * after now minus l. A null duration counts as 0, so the element then ends at its start.
 */
fun isRecentlyEnded(element: Element?, l: Long): Boolean {
    val date = Date(ServerTime.now())
    val timeCutoff = date.time - l
    val elementStartTime = getStartDateOfElement(element)
    if (elementStartTime != null && elementStartTime.before(date)) {
        val startTime = getStartDateOfElement(element)?.time ?: 0L
        val duration = element?.duration ?: 0
        // Start 10:00, duration 120, l 60000 and now 10:02:30 give an end of 10:02, later than
        // 10:01:30, so true.
        if (startTime + duration * 1000 > timeCutoff) {
            return true
        }
    }
    return false
}

/**
 * Joins the element title and description with " - ", or returns the title alone. Without a
 * current element it falls back to the broadcast title, but only when that title is distinct from
 * the kicker.
 */
fun getDisplayText(station: Station?, time: Long?): String {
    val element = getElementAtTime(station, time)
    if (element != null) {
        val s = element.title ?: ""
        val description = getDescriptionText(element)
        return if (description != null) "$s - $description" else s
    }
    return if (hasDistinctTitle(station, time)) getTitleForTime(station, time) else ""
}

/**
 * Compares against the device clock through Date(), not ServerTime; a missing start gives false.
 */
fun isInFuture(info: BroadcastEventInfo?): Boolean {
    if (info != null) {
        val start = getBroadcastStart(info)
        if (start != null && start.after(Date())) {
            return true
        }
    }
    return false
}

/**
 * List-based counterpart of getDisplayText: it picks the last broadcast in list order that started
 * by time, then that broadcast's current element. Without an element it returns the title only
 * when it is non-blank and differs from the kicker; otherwise, including a null from getTitleAt,
 * the result is an empty string.
 */
fun getDisplayTextForList(list: List<BroadcastEventInfo>?, time: Long?): String? {
    var element: Element? = null
    if (list != null) {
        val info = findLastElementBefore(list, time)
        if (info != null) {
            val elements = getElements(info)
            if (elements != null) {
                // getElements puts the earliest upcoming element first, then started ones latest
                // first; findCurrentElement sorts by start again on its own.
                element = elements.lastOrNull { findCurrentElement(elements, time) == it }
            }
        }
    }
    if (element != null) {
        val s = element.title ?: ""
        val description = getDescriptionText(element)
        return if (description != null) "$s - $description" else s
    }
    val title = getTitleAt(list, time)
    return if (title != null && !title.isBlank() && title != getKickerAt(list, time)) getTitleAt(list, time) else ""
}

/**
 * Strictly after server now, so an element starting exactly now, or one without a start, is not
 * upcoming.
 */
fun isUpcoming(element: Element?): Boolean {
    if (element != null) {
        val start = getStartDateOfElement(element)
        if (start != null && start.after(Date(ServerTime.now()))) {
            return true
        }
    }
    return false
}

/**
 * getStationColor never returns null, so the non-null assertion in adjustColorForNightMode holds
 * on this path.
 */
fun getTextColorAdjusted(station: Station?, context: Context): Int {
    return adjustColorForNightMode(context, getStationColor(station))
}

/**
 * l is epoch milliseconds. Both comparisons are strict, so exactly at the start or end instant the
 * result is false.
 */
fun isOnAirAt(info: BroadcastEventInfo?, l: Long): Boolean {
    val date = Date(l)
    if (info != null) {
        val start = getBroadcastStart(info)
        if (start != null && start.before(date)) {
            val end = getBroadcastEnd(info)
            if (end != null && end.after(date)) {
                return true
            }
        }
    }
    return false
}

/**
 * Only in night mode: luminance values below 0.01 become white, and values below 0.05 are blended
 * half with white.
 */
fun adjustColorForDarkMode(context: Context, color: Int): Int {
    val strictContrast: Boolean? = false
    var adjusted = color
    // Reads the configuration directly, so unlike isNightMode this needs a non-null context.
    if ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
        val luminance = ColorUtils.calculateLuminance(adjusted)
        if (luminance < 0.01) {
            adjusted = Color.WHITE
        } else if (luminance < (if (strictContrast == false) 0.05 else 0.1)) {
            // Blending at 0.5 moves each channel halfway toward white.
            adjusted = ColorUtils.blendARGB(adjusted, Color.WHITE, 0.5f)
        }
    }
    return adjusted
}

/**
 * Same check as isOnAirAt, but against ServerTime.now(); null info has no start and gives false.
 */
fun isOnAirNow(info: BroadcastEventInfo?): Boolean {
    val date = Date(ServerTime.now())
    val start = getBroadcastStart(info)
    if (start != null && start.before(date)) {
        val end = getBroadcastEnd(info)
        if (end != null && end.after(date)) {
            return true
        }
    }
    return false
}

/**
 * Day of the first EPG entry; null when it is missing or not a Date.
 */
fun getFirstDate(data: NodeData?): Date? {
    val start = data?.node?.asMangoBroadcastService?.epg?.firstOrNull()?.day
    return start as? Date
}

/**
 * position is an epoch time; true when findMatchingRange finds a filtered range containing it.
 */
fun isInRange(info: BroadcastEventInfo?, time: Long?, position: Long?, includeStartBuffer: Boolean): Boolean =
    findMatchingRange(info, time, position, includeStartBuffer) != null

/**
 * Empty string when missing, like getTitle.
 */
fun getDescription(info: BroadcastEventInfo?): String {
    if (info != null) {
        val description = getPublicationOf(info)?.description
        if (description != null) {
            return description
        }
    }
    return ""
}

/**
 * DateUtils.isToday uses the device clock and time zone; a missing or non-Date day gives false.
 */
fun NodeData.isTodayFirstDate(): Boolean {
    var isToday = false
    val entry = node?.asMangoBroadcastService?.epg?.firstOrNull()
    if (entry != null) {
        val date = entry.day as? Date
        isToday = if (date != null) DateUtils.isToday(date.time) else false
    }
    return isToday
}

/**
 * Started elements are capped at the broadcast end, latest first, with the earliest upcoming
 * element in front. Without an end date the cap is 0, so besides the upcoming element only
 * elements without a start date remain. Null info gives null.
 */
fun getElements(info: BroadcastEventInfo?): MutableList<Element>? {
    val elements = info?.extraData?.items?.mapNotNull { it?.fragments?.element }
    val endTime = (if (info != null) getEndDate(info) else null)?.time ?: 0L
    return filterElements(elements, endTime, true)
}

/**
 * Elements are sorted by start, latest first. A null maxStart sets no limit. Undated elements
 * count as starting at 0 and always pass the limit.
 */
fun filterElements(list: List<Element>?, maxStart: Long?, includeUpcoming: Boolean): MutableList<Element>? {
    // compareByDescending places elements whose start is not a Date after all dated ones.
    val sortedList = list?.sortedWith(compareByDescending { it.start as? Date })

    // keep the elements that have already started, up to the given start limit
    val filteredList = sortedList?.filter {
        !isUpcoming(it) && (getStartDateOfElement(it)?.time ?: 0L) <= (maxStart ?: Long.MAX_VALUE)
    }?.toMutableList()

    if (includeUpcoming && sortedList != null) {
        // Starts at 9:00, 10:00, 11:00 and 12:00, with server now at 10:30 and no limit, give
        // [11:00, 10:00, 9:00]. The last upcoming entry of the descending list is the earliest
        // upcoming one, and it goes to index 0.
        val upcomingElement = sortedList.lastOrNull { isUpcoming(it) }
        if (upcomingElement != null && filteredList != null) {
            filteredList.add(0, upcomingElement)
        }
    }

    return filteredList
}

/**
 * Unlike getElements, a missing end time passes null here, so no start limit applies.
 */
fun getElementsForStation(station: Station?): MutableList<Element>? {
    return filterElements(
        if (station != null) getSortedElements(station.fragments.stationCurrentMetaData) else null,
        getEndTimeOfStation(station),
        true
    )
}

/**
 * Returns 0 rather than null once the broadcast has ended or when it has no end date.
 */
fun getRemainingMillisOfStation(station: Station?): Long {
    val end = getCurrentBroadcastEventDetails(station)?.end as? Date
    var remaining = 0L
    if (end != null) {
        val endTime = end.time
        val now = ServerTime.now()
        if (now < endTime) {
            remaining = endTime - now
        }
    }
    return remaining
}

fun getEndDate(info: BroadcastEventInfo?): Date? {
    val end = if (info != null) getBroadcastEventMetaData(info)?.broadcastEvent?.end else null
    return end as? Date
}

/**
 * useFirstComparator true sorts ascending by start and false sorts descending; undated elements
 * come first when ascending. Each element is compared with its immediate predecessor in that
 * order, even a skipped one, so A, A, B, A gives A, B, A.
 */
fun removeDuplicates(list: List<Element>, useFirstComparator: Boolean): List<Element> {
    val sortedList: List<Element> = if (useFirstComparator) {
        list.sortedWith(compareBy { getStartDateOfElement(it) })
    } else {
        list.sortedWith(compareByDescending { getStartDateOfElement(it) })
    }

    // skip elements that repeat the title and description of their predecessor
    val uniqueList = ArrayList<Element>()
    var prev: Element? = null
    for (current in sortedList) {
        // For the first element the missing predecessor compares as a null title and a null
        // description, so a first element with both null is dropped.
        if (prev?.title != current.title ||
            (if (prev != null) getDescriptionText(prev) else null) != getDescriptionText(current)
        ) {
            uniqueList.add(current)
        }
        prev = current
    }

    return uniqueList
}

/**
 * Null when the end is missing or not a Date.
 */
fun getBroadcastEnd(info: BroadcastEventInfo?): Date? =
    getBroadcastEventMetaData(info)?.broadcastEvent?.end as? Date

/**
 * End in epoch milliseconds is the start plus the duration in seconds: start 60000 and duration 30
 * give 90000. There is no result without a start, and a null duration gives the start itself.
 */
fun getElementEndMillis(element: Element?): Long? {
    val start = getStartDateOfElement(element) ?: return null
    val duration = element?.duration ?: 0
    return start.time + duration * 1000
}

/**
 * Returns the first filtered range whose start is at or before position and whose end, less 3 s,
 * is at or after it; a range from 60000 to 120000 matches 117000 but not 118000. A null position
 * never matches.
 */
fun findMatchingRange(
    info: BroadcastEventInfo?,
    time: Long?,
    position: Long?,
    includeStartBuffer: Boolean
): ExcludedTimeRange? {
    for (range in getTimeRangesFiltered(info, time, includeStartBuffer)) {
        if (position != null) {
            if (range.start <= position && position <= range.end - 3000) {
                return range
            }
        }
    }
    return null
}

/**
 * Builds the excluded ranges, optionally adding a buffer range, and clamps each one to the
 * broadcast's start and end. When time is given, only ranges that ended by that time are kept. A
 * broadcast starting at 0 gets the buffer from 60000 to 120000.
 */
fun getTimeRangesFiltered(info: BroadcastEventInfo?, time: Long?, includeStartBuffer: Boolean): List<ExcludedTimeRange> {
    var ranges: List<ExcludedTimeRange>
    if (includeStartBuffer) {
        val withStartBuffer = getExcludedTimeRanges(info)
        val start = getBroadcastStart(info)
        if (start != null) {
            // the minute after the first minute of the broadcast is excluded as well
            val s = TimeUnit.MINUTES.toMillis(1L) + start.time
            val e = TimeUnit.MINUTES.toMillis(1L) + s
            withStartBuffer.add(ExcludedTimeRange(s, e))
        }
        ranges = withStartBuffer
    } else {
        ranges = getExcludedTimeRanges(info)
    }

    // Clamping changes the objects built by getExcludedTimeRanges; a missing broadcast start or
    // end leaves that side as it is.
    ranges.forEach {
        it.start = max(it.start, getBroadcastStart(info)?.time ?: it.start)
        it.end = min(it.end, getBroadcastEnd(info)?.time ?: it.end)
    }

    // Drops ranges ending after time, and also ranges ending within one minute either side of
    // server now, so a range that has only just ended is not yet reported.
    if (time != null) {
        ranges = ranges.filterNot {
            it.end > time || abs(ServerTime.now() - it.end) <= TimeUnit.MINUTES.toMillis(1L)
        }
    }
    return ranges
}

/**
 * A custom name stored in StationPreferences under the station id wins over the station's own
 * name.
 */
fun getStationName(station: Station?, context: Context): String? {
    if (station != null) {
        val customName = StationPreferences(context).getCustomName(station.id)
        return customName ?: station.name
    }
    return null
}

/**
 * Turns the previous EPG into a list and swaps in the station's current info for the entry that
 * starts with the running broadcast. An entry without a start is kept as given. The list holds
 * only the current info when the previous EPG is missing, but not when it is empty.
 */
fun getBroadcasts(data: StationNodeData?): ArrayList<BroadcastEventInfo> {
    var list: ArrayList<BroadcastEventInfo>? = null
    val epgNodes = data?.node?.fragments?.stationPreviousEpg?.previousEpg
    if (epgNodes != null) {
        list = ArrayList()
        for (epgNode in epgNodes) {
            var info = epgNode?.fragments?.broadcastEvent
            val startTime = if (info != null) getStartDate(info)?.time else null
            if (startTime != null) {
                // the running broadcast is taken from the station's current meta data
                val broadcastStart = getStartDate(info)?.time
                val currentStart = (getCurrentBroadcastEventDetails(getStation(data))?.start as? Date)?.time
                // When the station has no current start, currentStart is null and nothing is
                // swapped.
                if (broadcastStart == currentStart) {
                    info = getCurrentBroadcastEventInfo(getStation(data))
                }
            }
            if (info != null) {
                list.add(info)
            }
        }
    }
    if (list == null) {
        list = ArrayList()
        val station = getStation(data)
        if (station != null) {
            val info = getCurrentBroadcastEventInfo(station)
            if (info != null) {
                list.add(info)
            }
        }
    }
    return list
}

/**
 * True when the title is non-blank and differs from the kicker; null info gives false.
 */
fun hasSubtitleDifferentFromTitle(info: BroadcastEventInfo?): Boolean {
    if (info != null) {
        if (!getTitle(info).isBlank() && getTitle(info) != getKicker(info)) {
            return true
        }
    }
    return false
}

/**
 * Null entries are dropped; a missing node, service or EPG gives an empty list.
 */
fun getEpgBroadcasts(data: NodeData?): List<BroadcastEventInfo> {
    return data?.node?.asMangoBroadcastService?.epg?.mapNotNull {
        it?.fragments?.broadcastEvent
    } ?: emptyList()
}

fun getStationId(data: StationContactData): String? =
    data.node?.fragments?.stationCurrentMetaData?.id

/**
 * Each source change recomputes with the other two sources' latest values, which are null until
 * those sources have been set. MediatorLiveData only observes its sources while it has active
 * observers.
 */
fun <A, B, C, R> combineLiveData(
    first: LiveData<A>,
    second: LiveData<B>,
    third: LiveData<C>,
    combiner: (A?, B?, C?) -> R
): MediatorLiveData<R> {
    val result = MediatorLiveData<R>()
    result.addSource(first) { result.value = combiner(it, second.value, third.value) }
    result.addSource(second) { result.value = combiner(first.value, it, third.value) }
    result.addSource(third) { result.value = combiner(first.value, second.value, it) }
    return result
}

fun getStationIdOfNode(data: StationNodeData?): String? =
    data?.node?.fragments?.station?.id

/**
 * Only the first current EPG entry counts.
 */
fun getCurrentBroadcastEventInfo(station: Station?): BroadcastEventInfo? {
    if (station != null) {
        return station.fragments.stationCurrentMetaData.asMangoBroadcastService?.currentEpg?.firstOrNull()?.fragments?.broadcastEventInfo
    }
    return null
}

/**
 * Wraps each non-null item's element in a new Item with typename "AudioElement"; null items are
 * skipped and null info gives an empty list.
 */
fun copyAudioElementNodes(info: BroadcastEventInfo?): ArrayList<Item> {
    val array = ArrayList<Item>()
    info?.extraData?.items?.forEach {
        if (it != null) array.add(Item("AudioElement", Fragments3(it.fragments.element)))
    }
    return array
}

/**
 * Compares Date values by equality, so a null date matches a broadcast whose start is missing.
 */
fun containsBroadcastStartingAt(data: NodeData?, date: Date?): Boolean =
    getEpgBroadcasts(data).any { getStartDate(it) == date }

fun getKicker(info: BroadcastEventInfo?): String? {
    if (info != null) {
        return getPublicationOf(info)?.kicker
    }
    return null
}

/**
 * Rebuilds the node with the given station while keeping the previous EPG and the typename, which
 * defaults to "Node" when the node is missing.
 */
fun withStation(data: StationNodeData, station: Station?): StationNodeData {
    val node = StationNode(
        data.node?.__typename ?: "Node",
        StationAndPreviousEpgFragments(station, data.node?.fragments?.stationPreviousEpg)
    )
    return StationNodeData(node)
}

/**
 * Removes the first occurrence of the fixed 16-character prefix wherever it sits, then trims, so
 * "Show" preceded by the prefix becomes "Show". A null label gives null.
 */
fun getCleanedTitle(link: LabelledNode): String? {
    val title = link.label ?: return null
    val index = title.indexOf("ARD Audiothek - ")
    val cleaned = if (index >= 0) title.replaceRange(index, 16 + index, "") else title
    return cleaned.trim()
}

/**
 * Applies only while info is on air by server time. The station's current EPG is replaced by this
 * single entry. A station without a broadcast service stays without one, so the entry is not
 * attached.
 */
fun withCurrentBroadcast(station: Station, info: BroadcastEventInfo?): Station {
    if (info != null && isOnAirNow(info)) {
        copyAudioElementNodes(info)
        val currentEpg = ArrayList<CurrentEpg2>()
        currentEpg.add(CurrentEpg2("", Fragments2(info)))
        val metaData = station.fragments.stationCurrentMetaData
        val service = metaData.asMangoBroadcastService
        // The generated copy keeps every other service field and replaces only currentEpg.
        val newService = service?.copy(currentEpg = currentEpg)
        val newMetaData = metaData.copy(asMangoBroadcastService = newService)
        return station.copy(fragments = Fragments(newMetaData))
    }
    return station
}

fun getLastUpdateDate(station: Station?): Date? {
    // Last news date; null when it is missing or not a Date.
    val date = if (station != null) station.fragments.stationCurrentMetaData.lastNewsDate else null
    return date as? Date
}

/**
 * Replaces the meta data only when its id equals the station's id; otherwise the station comes
 * back unchanged.
 */
fun withCurrentMetaData(station: Station, newStationCurrentMetaData: StationCurrentMetaData): Station {
    val stationId = station.id
    val newStationId = newStationCurrentMetaData.id
    if (stationId == newStationId) {
        return station.copy(fragments = Fragments(newStationCurrentMetaData))
    }
    return station
}

/**
 * A current traffic element at server now gives its own start; otherwise the stored last traffic
 * date is used.
 */
fun getTrafficDate(station: Station?): Date? {
    if (station != null) {
        val element = getElementAtTime(station, null)
        if (element != null && element.classType == TType.TRAFFIC) {
            return getStartDateOfElement(element)
        }
    }
    val date = if (station != null) station.fragments.stationCurrentMetaData.lastTrafficDate else null
    return date as? Date
}

/**
 * A null color throws NullPointerException through the assertion. In night mode, colors with
 * luminance below 0.1 are blended halfway to white; a null context leaves the color unchanged.
 */
fun adjustColorForNightMode(context: Context?, color: Int?): Int {
    val value = color!!
    return if (context != null && isNightMode(context) && ColorUtils.calculateLuminance(value) < 0.1) {
        ColorUtils.blendARGB(value, Color.WHITE, 0.5f)
    } else {
        value
    }
}

/**
 * A current weather element at server now gives its own start; otherwise the stored last weather
 * date is used.
 */
fun getWeatherDate(station: Station?): Date? {
    if (station != null) {
        val element = getElementAtTime(station, null)
        if (element != null && element.classType == TType.WEATHER) {
            return getStartDateOfElement(element)
        }
    }
    val date = if (station != null) station.fragments.stationCurrentMetaData.lastWeatherDate else null
    return date as? Date
}

/**
 * Adds one second to the time left, so an end 5000 ms after server now gives 6000. Null once the
 * end has passed or when it is missing.
 */
fun getRemainingMillis(metaData: BroadcastEventMetaData?): Long? {
    val end = metaData?.broadcastEvent?.end as? Date
    if (end != null) {
        val remaining = end.time - ServerTime.now()
        if (remaining > 0L) {
            return remaining + 1000
        }
    }
    return null
}

/**
 * Exact string match on the stream URL; the first match wins.
 */
fun findStreamByUrl(station: Station?, url: String?): Stream? {
    return station?.livestreams?.find {
        it.fragments.stream.url == url
    }?.fragments?.stream
}

/**
 * Null without a current EPG entry, unlike getRemainingMillisOfStation, which returns 0.
 */
fun getRemainingMillisOfCurrent(station: Station?): Long? {
    val currentEpg = station?.fragments?.stationCurrentMetaData?.asMangoBroadcastService?.currentEpg?.firstOrNull()
    if (currentEpg != null) {
        return getRemainingMillis(getBroadcastEventMetaData(currentEpg.fragments.broadcastEventInfo))
    }
    return null
}

/**
 * Compares each stream's title with id.
 */
fun findStreamById(station: Station?, id: String?): Stream? {
    return getStreams(station)?.find { it.title == id }
}

/**
 * Smallest positive time left among the stations' running broadcasts, plus one second: remaining
 * values of -2000, 30000 and 5000 give 6000. Null stations and missing ends are skipped. Null when
 * the list is empty or nothing ends in the future.
 */
fun getNextStartDelay(list: ArrayList<Station?>?): Long? {
    if (list == null || list.isEmpty()) return null

    val remainingTimes = ArrayList<Long>()
    for (station in list) {
        val end = (if (station != null) getCurrentBroadcastEventDetails(station) else null)?.end as? Date
        val remaining = if (end != null) end.time - ServerTime.now() else null
        if (remaining != null) {
            remainingTimes.add(remaining)
        }
    }
    val next = remainingTimes.sorted().firstOrNull { it > 0L }
    return if (next != null) next + 1000 else null
}

fun getStreams(station: Station?): List<Stream>? =
    station?.livestreams?.map { it.fragments.stream }

/**
 * Builds the list shown for a broadcast: an optional placeholder first, then the deduplicated
 * elements oldest first, with at most one upcoming element.
 */
fun getDisplayElements(info: BroadcastEventInfo?): ArrayList<Element> {
    val newList = ArrayList<Element>()
    if (info != null) {
        val elementStartTime = getBroadcastStart(info)
        if (elementStartTime != null) {
            val referenceTime: Long
            val broadcastStart: Long
            // getElements lists the earliest upcoming element first and then started ones latest
            // first, so referenceTime is that front element's start. Without elements the
            // broadcast end is used instead.
            if (!getElements(info).isNullOrEmpty()) {
                referenceTime = getElements(info)?.firstOrNull()?.let { getStartDateOfElement(it) }?.time ?: 0L
                broadcastStart = elementStartTime.time
            } else {
                referenceTime = getBroadcastEnd(info)?.time ?: 0L
                broadcastStart = elementStartTime.time
            }
            // A broadcast start of 10:00 and a front element at 10:20 give 1200000 ms, stored as
            // 1200 s.
            val duration = referenceTime - broadcastStart
            val startTime = elementStartTime.time
            val firstNonMusic = getElements(info)?.firstOrNull { it.classType != TType.MUSIC }
            val firstNonMusicStart = if (firstNonMusic != null) getStartDateOfElement(firstNonMusic)?.time ?: 0L else 0L
            // Without a non-music element firstNonMusicStart is 0, so the difference is the whole
            // start time and exceeds 30 s.
            val timeDeltaDiff = abs(startTime - firstNonMusicStart)
            val firstTitle = getElements(info)?.firstOrNull()?.title

            // a placeholder element fills the gap between the broadcast start and its first element
            if (firstTitle != getKicker(info) && duration > 0L && timeDeltaDiff > 30000) {
                newList.add(
                    Element(
                        "AudioElement",
                        "BR-RADIO:FAKE-START-ELEMENT-GUID",
                        elementStartTime,
                        (duration / 1000).toInt(),
                        getKicker(info),
                        TType.NONE,
                        null,
                        null
                    )
                )
            }
        }

        val elements = getElements(info)
        if (elements != null) {
            var hasUpcomingElement = false
            // Elements are deduplicated in ascending start order, and only the first upcoming
            // element in that order is kept.
            for (element in removeDuplicates(elements, true)) {
                if (!isUpcoming(element)) {
                    newList.add(element)
                    continue
                }
                if (!hasUpcomingElement) {
                    newList.add(element)
                    hasUpcomingElement = true
                }
            }
        }
    }
    return newList
}

/**
 * Night yes picks the dark logo; night no and undefined both pick the light one.
 */
fun getImageUrlForDensity(station: Station?, uiMode: Int): String? = when (uiMode and Configuration.UI_MODE_NIGHT_MASK) {
    Configuration.UI_MODE_NIGHT_NO -> station?.logoSquareLightUrl
    Configuration.UI_MODE_NIGHT_YES -> station?.logoSquareDarkUrl
    else -> station?.logoSquareLightUrl
}

/**
 * Null when there are no services.
 */
fun StationListData.getStations(): List<Station>? {
    return audioBroadcastServices?.nodes?.map { it.fragments.station }
}

/**
 * A missing end gives limit 0, so besides the upcoming element only undated elements pass, as in
 * getElements.
 */
fun getElementsForMetaData(metaData: StationCurrentMetaData): MutableList<Element>? {
    val end = getCurrentBroadcastEvent(metaData)?.end as? Date
    val endTime = end?.time ?: 0L
    return filterElements(getSortedElements(metaData), endTime, true)
}

fun getFirstAudiothekLink(metaData: BroadcastEventMetaData?): LabelledNode? =
    metaData?.broadcastSeries?.audiothekURLS?.nodes?.firstOrNull()

/**
 * Throws NameNotFoundException when the package is not installed. From API 33 on, the flags are
 * passed as PackageInfoFlags; below it, 0 is passed.
 */
@Throws(PackageManager.NameNotFoundException::class)
fun getPackageInfoCompat(manager: PackageManager, packageName: String): PackageInfo {
    val packageInfo: PackageInfo
    if (Build.VERSION.SDK_INT >= 33) {
        packageInfo = manager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
    } else {
        packageInfo = manager.getPackageInfo(packageName, 0)
    }
    return packageInfo
}

/**
 * Returns the URL of the first account with that SocialMediaType service; null entries do not
 * match.
 */
fun getSocialMediaTitle(contact: StationContact?): String? {
    return contact?.socialMediaAccounts?.find { it?.service == SocialMediaType.ARDAUDIOTHEK }?.url
}

/**
 * The author is the performer for music elements, otherwise the author for news elements. A
 * composer comes first, followed by a newline and the author when it is non-blank. Without a
 * composer, an author shorter than two characters gives null, so "A" gives null and "AB" gives
 * "AB".
 */
fun getDescriptionText(element: Element?): String? {
    val author = element?.asMusicElement?.performer ?: element?.asNewsElement?.author
    val composer = element?.asMusicElement?.composer
    if (composer != null) {
        return if (author != null && !author.isBlank()) composer + "\n" + author else composer
    }
    if ((author?.length ?: 0) < 2) {
        return null
    }
    return author
}

/**
 * Prefers the first crop's URL and falls back to the full image URL.
 */
fun getImageUrl(info: BroadcastEventInfo?): String? {
    if (info != null) {
        val cropUrl = getPublicationOf(info)?.image?.crops?.firstOrNull()?.url
        if (cropUrl != null) {
            return cropUrl
        }
    }
    if (info != null) {
        return getPublicationOf(info)?.image?.url
    }
    return null
}

/**
 * Sorts ascending, then returns an element starting exactly at time, or else the first whose span
 * contains now. Now is time when positive, otherwise server now. A span ends at start plus
 * duration; without a duration it ends one millisecond before the next start, or one minute after
 * its own start. Every span is cut one millisecond before the next start. With A at 10:00 without
 * duration and B at 10:05 lasting 120 s, 10:03 gives A, 10:06 gives B and 10:08 gives null.
 */
fun findCurrentElement(list: List<Element>, time: Long?): Element? {
    val now = if (time != null && time > 0L) time else ServerTime.now()
    val sortedList = list.sortedWith(compareBy { it.start as? Date })
    sortedList.forEachIndexed { index, element ->
        val start = (element.start as? Date)?.time ?: 0L
        if (time != null && start == time) {
            return element
        }

        // without a duration the element lasts until the next one starts, or one minute
        val duration = element.duration ?: 0
        var end: Long
        if (duration > 0) {
            end = duration * 1000 + start
        } else {
            val nextStart = sortedList.getOrNull(index + 1)?.start as? Date
            end = if (nextStart != null) nextStart.time - 1L else 60000L + start
        }

        val nextStart = sortedList.getOrNull(index + 1)?.start as? Date
        if (nextStart != null && end >= nextStart.time) {
            end = nextStart.time - 1L
        }

        // Of several elements sharing a start, only the last in sorted order can match by span.
        val sameStartAsNext = sortedList.getOrNull(index + 1)?.start == element.start
        if (start <= now && now <= end && !sameStartAsNext) {
            return element
        }
    }
    return null
}

/**
 * Exact millisecond match on the start; a null time matches a broadcast without a start.
 */
fun findBroadcastStartingAt(list: List<BroadcastEventInfo>, time: Long?): BroadcastEventInfo? {
    return list.firstOrNull { getStartDate(it)?.time == time }
}

fun getPublicationOf(info: BroadcastEventInfo?): PublicationOf? =
    info?.fragments?.broadcastEventMetaData?.broadcastEvent?.publicationOf

fun getBroadcastEventMetaData(info: BroadcastEventInfo?): BroadcastEventMetaData? =
    info?.fragments?.broadcastEventMetaData

fun getStartDate(info: BroadcastEventInfo?): Date? {
    val start = if (info != null) getBroadcastEventMetaData(info)?.broadcastEvent?.start else null
    return start as? Date
}

/**
 * First broadcast in list order containing time, with both ends inclusive; a missing end counts as
 * 0 and so never covers a positive time.
 */
fun findBroadcastCovering(time: Long, list: List<BroadcastEventInfo>): BroadcastEventInfo? {
    return list.firstOrNull { info ->
        (getStartDate(info)?.time ?: 0L) <= time && (getEndDate(info)?.time ?: 0L) >= time
    }
}

fun getBroadcastStart(info: BroadcastEventInfo?): Date? =
    getBroadcastEventMetaData(info)?.broadcastEvent?.start as? Date

fun getEpgBroadcastEvents(data: NodeData?): List<BroadcastEventInfo> {
    return data?.node?.asMangoBroadcastService?.epg?.mapNotNull {
        it?.fragments?.broadcastEvent
    } ?: emptyList()
}

fun getStartDateOfElement(element: Element?): Date? =
    element?.start as? Date

fun NodeData.getServiceName(): String? =
    node?.asMangoBroadcastService?.name

/**
 * A start that is not a Date reaches DateFormatUtils.formatTime as null.
 */
fun getFormattedStartTime(info: BroadcastEventInfo?): String? {
    val start = getBroadcastEventMetaData(info)?.broadcastEvent?.start
    return DateFormatUtils.formatTime(start as? Date)
}

/**
 * Color.parseColor throws IllegalArgumentException for a branding color it cannot parse; a missing
 * one gives Color.GRAY.
 */
fun getStationColor(station: Station?): Int {
    if (station != null) {
        val color = station.brandingColor
        if (color != null) {
            return Color.parseColor(color)
        }
    }
    return Color.GRAY
}

/**
 * The cast throws ClassCastException when the resource data is not a StationNodeData; null data
 * gives null.
 */
fun getStationFromResponse(resource: Resource<*>?): Station? {
    if (resource != null) {
        val data = resource.data as StationNodeData?
        return data?.node?.fragments?.station
    }
    return null
}

/**
 * Time null or 0 means server now. Returns the last broadcast in list order starting at or before
 * that moment; a missing start counts as 0 and always qualifies.
 */
fun findLastElementBefore(list: List<BroadcastEventInfo>?, time: Long?): BroadcastEventInfo? {
    if (list == null) return null
    return list.lastOrNull { info ->
        val timeToCheck = if (time != null && time != 0L) time else ServerTime.now()
        (getStartDate(info)?.time ?: 0L) <= timeToCheck
    }
}

/**
 * Matches on the station id despite its name; a null id returns null at once.
 */
fun findStationByName(data: StationListData, id: String?): Station? {
    if (id == null) return null
    return data.audioBroadcastServices?.nodes?.find {
        id == it.fragments.station.id
    }?.fragments?.station
}

fun getEndTimeOfStation(station: Station?): Long? =
    (getCurrentBroadcastEventDetails(station)?.end as? Date)?.time

fun getStation(data: StationNodeData?): Station? =
    data?.node?.fragments?.station

/**
 * Goes through getCurrentBroadcastEventMetaData, so only the first current EPG entry counts.
 */
fun getCurrentBroadcastEventDetails(station: Station?): BroadcastEventDetails? {
    if (station != null) {
        return getCurrentBroadcastEventMetaData(station)?.broadcastEvent
    }
    return null
}

fun getStationFromEntry(data: StationContactData): StationCurrentMetaData? =
    data.node?.fragments?.stationCurrentMetaData
