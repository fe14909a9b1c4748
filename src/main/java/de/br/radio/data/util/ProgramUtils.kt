package de.br.radio.data.util

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import de.br.radio.data.api.Resource
import de.br.radio.data.graphql.queries.NodeData
import de.br.radio.data.graphql.queries.StationNodeData
import fragment.BroadcastEventDetails
import fragment.BroadcastEventInfo
import fragment.BroadcastEventMetaData
import fragment.Element
import fragment.PublicationOf
import fragment.Station
import fragment.StationContact
import fragment.StationCurrentMetaData
import fragment.Stream
import java.util.Date
import java.util.concurrent.TimeUnit

/*
 * The programme helpers of BroadcastMappingKt.kt under the names their callers use: the
 * ProgramUtils object for static-style callers, and plain functions for the other call forms.
 * The receiver forms are in ProgramExtensions.kt.
 */

/** Kicker of the broadcast; the same as [getKicker]. */
fun getTitleOfElement(info: BroadcastEventInfo?): String? = getKicker(info)

/** Title of the broadcast, "" without one; the same as [getTitle]. */
fun getTitleOrEmpty(info: BroadcastEventInfo?): String = getTitle(info)

/** The broadcasts of the day's programme; the same as [getEpgBroadcasts]. */
fun NodeData.getElementsOrEmpty(): List<BroadcastEventInfo> = getEpgBroadcasts(this)

/** The broadcasts of the station query; see [getBroadcasts]. */
fun StationNodeData?.getElementsFromQuery(): ArrayList<BroadcastEventInfo> = getBroadcasts(this)

/** Id of the station whose programme this is. */
fun NodeData.getTitleOfQuery(): String? = node?.asMangoBroadcastService?.id

/** Time until the first of the stations' current broadcasts ends; see [getNextStartDelay]. */
fun List<Station?>?.getNextStartDelay(): Long? = getNextStartDelay(this?.let { ArrayList(it) })

/** The station's streams; the same as [getStreams]. */
fun availableStreams(station: Station?): List<Stream>? = getStreams(station)

/** True for a station with a choice of streams; the same as [hasMultipleStreams]. */
fun hasStreamSelection(station: Station?): Boolean = hasMultipleStreams(station)

/** True for a station with a choice of streams; the same as [hasMultipleStreams]. */
fun hasMultipleEntries(station: Station?): Boolean = hasMultipleStreams(station)

/** The station's stream of that title; the same as [findStreamById]. */
fun findStream(station: Station?, title: String?): Stream? = findStreamById(station, title)

/** The broadcast running at [time]; the same as [findBroadcastCovering]. */
fun findElementAtTime(time: Long, list: List<BroadcastEventInfo>): BroadcastEventInfo? = findBroadcastCovering(time, list)

/** Start of the broadcast; the same as [getStartDate]. */
fun startDate(info: BroadcastEventInfo?): Date? = getStartDate(info)

/** Metadata of the broadcast; the same as [getBroadcastEventMetaData]. */
fun metaData(info: BroadcastEventInfo?): BroadcastEventMetaData? = getBroadcastEventMetaData(info)

/** The station of a station-query resource; the same as [getStationFromResponse]. */
fun stationOf(resource: Resource<*>?): Station? = getStationFromResponse(resource)

/** Short time of the day, e.g. "9:05"; see [DateFormatUtils.formatTimeShort]. */
fun formatTimeShort(dateAsMilli: Long?): String = DateFormatUtils.formatTimeShort(dateAsMilli)

/** The date as UTC ISO-8601 text with milliseconds, e.g. "2024-05-01T08:00:00.000Z". */
fun getBarrUtcDateString(date: Date): String = synchronized(DateFormats.UtcIsoFormat) { DateFormats.UtcIsoFormat.format(date) }

/** True when the broadcast has started but no longer lies in the seekable window of [maxSeekMillis]. */
fun isOutsideSeekWindow(info: BroadcastEventInfo?, maxSeekMillis: Long): Boolean =
    !isInFuture(info) && !isRecentlyOnAir(info, maxSeekMillis)

/** True unless the whole broadcast is excluded from replay; see [isFullyExcluded]. */
fun isPlayable(info: BroadcastEventInfo?): Boolean = !isFullyExcluded(info, null, false)

/** True when the element ended before the current server time. */
fun isElementInPast(element: Element?): Boolean {
    val end = getElementEndMillis(element) ?: return false
    return end < ServerTime.now()
}

/** Start of the station's current broadcast. */
fun getStartDateOfStation(station: Station?): Date? = getCurrentBroadcastEventDetails(station)?.start as? Date

/** True while live mode plays the broadcast that is the station's current one (same start). */
fun isCurrentlyLive(info: BroadcastEventInfo?, stationStartMillis: Long?, liveModeActive: Boolean): Boolean =
    liveModeActive && stationStartMillis != null && getStartDate(info)?.time == stationStartMillis

/** True when the broadcast starts after [time], within the next five minutes. */
fun isStartingSoon(info: BroadcastEventInfo?, time: Long): Boolean {
    val start = getStartDate(info)?.time ?: return false
    return start > time && start - time <= TimeUnit.MINUTES.toMillis(5)
}

/** Description of the broadcast running at [time] (the current one for null or 0), "" without one. */
fun getDescriptionForTime(station: Station?, time: Long?): String {
    if (time != null && time > 0L) {
        val details = getCurrentBroadcastEventDetails(station)
        if (details != null && startsAtOrAfter(details, time)) {
            return details.publicationOf?.description ?: ""
        }
    }
    return getCurrentBroadcastEventDetails(station)?.publicationOf?.description ?: ""
}

/** True when one of the broadcasts of the day's programme runs at [date]. */
fun elementContainsDate(data: NodeData?, date: Date): Boolean =
    findBroadcastCovering(date.time, getEpgBroadcasts(data)) != null

/** The element of the broadcast running at [time] in the list (server time for null or 0). */
private fun currentElementOf(list: List<BroadcastEventInfo>?, time: Long?): Element? {
    val elements = getElements(findLastElementBefore(list, time)) ?: return null
    return findCurrentElement(elements, time)
}

/** The broadcast of the list running at [time]; see [findLastElementBefore]. */
fun List<BroadcastEventInfo>?.getEventAt(time: Long?): BroadcastEventInfo? = findLastElementBefore(this, time)

/** Title of the element running at [time], else the broadcast's title. */
fun List<BroadcastEventInfo>?.getEventTitle(time: Long?): String? =
    currentElementOf(this, time)?.title ?: getTitleAt(this, time)

/** Artist line of the element running at [time] (performer or author; see [getDescriptionText]). */
fun List<BroadcastEventInfo>?.getEventArtist(time: Long?): String? = getDescriptionText(currentElementOf(this, time))

/** Kicker of the broadcast running at [time]; see [getKickerAt]. */
fun List<BroadcastEventInfo>?.getProgramTitle(time: Long?): String? = getKickerAt(this, time)

/**
 * Static-style access to the programme helpers, for Java callers and code written in that form.
 * Each member points at the helper it stands for.
 */
object ProgramUtils {
    @JvmStatic fun adjustColorForNightMode(context: Context?, color: Int?): Int = de.br.radio.data.util.adjustColorForNightMode(context, color)
    @JvmStatic fun canPlay(info: BroadcastEventInfo?, maxSeekMillis: Long): Boolean = isRecentlyOnAir(info, maxSeekMillis)
    @JvmStatic fun <A, B, C, R> combineLiveData(first: LiveData<A>, second: LiveData<B>, third: LiveData<C>, combiner: (A?, B?, C?) -> R): MediatorLiveData<R> =
        de.br.radio.data.util.combineLiveData(first, second, third, combiner)
    @JvmStatic fun description(station: Station?, context: Context): String = getKickerOrDefault(station, context)
    @JvmStatic fun descriptionForAccessibility(station: Station?, time: Long?): String = getTitleForTime(station, time)
    @JvmStatic fun displayName(station: Station?, context: Context?): String? = getStationName(station, context)
    @JvmStatic fun elementContainsDate(data: NodeData?, date: Date): Boolean = de.br.radio.data.util.elementContainsDate(data, date)
    @JvmStatic fun findElementAtTime(list: List<BroadcastEventInfo>?, time: Long?): BroadcastEventInfo? =
        if (list == null) null else findBroadcastCovering(time ?: ServerTime.now(), list)
    @JvmStatic fun findElementAtTime(time: Long, list: List<BroadcastEventInfo>): BroadcastEventInfo? = findBroadcastCovering(time, list)
    @JvmStatic fun findLastElementBefore(list: List<BroadcastEventInfo>?, time: Long?): BroadcastEventInfo? = de.br.radio.data.util.findLastElementBefore(list, time)
    @JvmStatic fun findMatchingRange(info: BroadcastEventInfo?, time: Long?, position: Long?, includeStartBuffer: Boolean): ExcludedTimeRange? =
        de.br.radio.data.util.findMatchingRange(info, time, position, includeStartBuffer)
    @JvmStatic fun findProgramByName(station: Station?, url: String?): Stream? = findStreamByUrl(station, url)
    @JvmStatic fun formatStartTime(info: BroadcastEventInfo?): String? = getFormattedStartTime(info)
    @JvmStatic fun getActualTitle(list: List<BroadcastEventInfo>?, time: Long?): String? = getTitleAt(list, time)
    @JvmStatic fun getBroadcastSubtitle(info: BroadcastEventInfo?): String = getTitle(info)
    @JvmStatic fun getBroadcastTitle(info: BroadcastEventInfo?): String? = getKicker(info)
    @JvmStatic fun getBroadcastTitleForTime(list: List<BroadcastEventInfo>?, time: Long?): String? = getKickerAt(list, time)
    @JvmStatic fun getCurrentElementAt(elements: List<Element>, time: Long?): Element? = findCurrentElement(elements, time)
    @JvmStatic fun getDescription(element: Element?): String? = getDescriptionText(element)
    @JvmStatic fun getDescriptionForTime(station: Station?, time: Long?): String = de.br.radio.data.util.getDescriptionForTime(station, time)
    @JvmStatic fun getDescriptionWithNewline(station: Station?): String = de.br.radio.data.util.getDescriptionWithNewline(station)
    @JvmStatic fun getDetailsOf(info: BroadcastEventInfo?): PublicationOf? = getPublicationOf(info)
    @JvmStatic fun getDisplayElements(info: BroadcastEventInfo?): ArrayList<Element> = de.br.radio.data.util.getDisplayElements(info)
    @JvmStatic fun getDisplayText(station: Station?, time: Long?): String = de.br.radio.data.util.getDisplayText(station, time)
    @JvmStatic fun getDisplayText(list: List<BroadcastEventInfo>?, time: Long?): String? = getDisplayTextForList(list, time)
    @JvmStatic fun getElementList(metaData: StationCurrentMetaData): MutableList<Element>? = getElementsForMetaData(metaData)
    @JvmStatic fun getElementsForStation(station: Station?): MutableList<Element>? = de.br.radio.data.util.getElementsForStation(station)
    @JvmStatic fun getElementsFromQuery(station: Station?, time: Long?): ArrayList<String> = getImageUrls(station, time)
    @JvmStatic fun getElementsList(data: StationNodeData?): ArrayList<BroadcastEventInfo> = getBroadcasts(data)
    @JvmStatic fun getElementsOrEmpty(data: NodeData?): List<BroadcastEventInfo> = getEpgBroadcasts(data)
    @JvmStatic fun getEndDate(info: BroadcastEventInfo?): Date? = de.br.radio.data.util.getEndDate(info)
    @JvmStatic fun getEndTime(info: BroadcastEventInfo?): Date? = de.br.radio.data.util.getEndDate(info)
    @JvmStatic fun getEndTimeOfStation(station: Station?): Long? = de.br.radio.data.util.getEndTimeOfStation(station)
    @JvmStatic fun getFirstDate(data: NodeData?): Date? = de.br.radio.data.util.getFirstDate(data)
    @JvmStatic fun getFormattedStartTime(info: BroadcastEventInfo?): String? = de.br.radio.data.util.getFormattedStartTime(info)
    @JvmStatic fun getHeaderText(info: BroadcastEventInfo?): String = de.br.radio.data.util.getDescription(info)
    @JvmStatic fun getImageUrl(info: BroadcastEventInfo?): String? = de.br.radio.data.util.getImageUrl(info)
    @JvmStatic fun getImageUrl(station: Station?, uiMode: Int): String? = getImageUrlForDensity(station, uiMode)
    @JvmStatic fun getImageUrlForDensity(station: Station?, uiMode: Int): String? = de.br.radio.data.util.getImageUrlForDensity(station, uiMode)
    @JvmStatic fun getKickerText(station: Station?, context: Context): String = getKickerOrDefault(station, context)
    @JvmStatic fun getLiveTitle(station: Station?, time: Long?): String = de.br.radio.data.util.getDisplayText(station, time)
    @JvmStatic fun getMediaImage(info: BroadcastEventInfo?): PublicationOf? = getPublicationOf(info)
    @JvmStatic fun getMetaInfo(station: Station?): BroadcastEventDetails? = getCurrentBroadcastEventDetails(station)
    @JvmStatic fun getMetaOf(info: BroadcastEventInfo?): BroadcastEventMetaData? = getBroadcastEventMetaData(info)
    @JvmStatic fun getRemainingMillis(station: Station?): Long = getRemainingMillisOfStation(station)
    @JvmStatic fun getSocialMediaTitle(contact: StationContact?): String? = de.br.radio.data.util.getSocialMediaTitle(contact)
    @JvmStatic fun getStartDateOfBroadcast(info: BroadcastEventInfo?): Date? = getStartDate(info)
    @JvmStatic fun getStartDateOfElement(element: Element?): Date? = de.br.radio.data.util.getStartDateOfElement(element)
    @JvmStatic fun getStartDateOfElement(info: BroadcastEventInfo?): Date? = getStartDate(info)
    /** The time of the station's last news (its callers: the news chips, the NEWS action, the widget). */
    @JvmStatic fun getStartDateOfStation(station: Station?): Date? = de.br.radio.data.util.getLastUpdateDate(station)
    @JvmStatic fun getStartMillis(station: Station?): Long? = getStartTimeMillis(station)
    @JvmStatic fun getStartTime(info: BroadcastEventInfo?): Date? = getStartDate(info)
    @JvmStatic fun getStartTimeMillis(station: Station?): Long? = de.br.radio.data.util.getStartTimeMillis(station)
    @JvmStatic fun getStartTimeOfElement(info: BroadcastEventInfo?): Date? = getStartDate(info)
    @JvmStatic fun getStation(resource: Resource<*>?): Station? = getStationFromResponse(resource)
    @JvmStatic fun getStationColor(station: Station?): Int = de.br.radio.data.util.getStationColor(station)
    @JvmStatic fun getStationColor(station: Station?, context: Context): Int = getTextColorAdjusted(station, context)
    @JvmStatic fun getStationDescription(station: Station?, context: Context): String = getKickerOrDefault(station, context)
    @JvmStatic fun getStationDisplayText(station: Station?, time: Long?): String = de.br.radio.data.util.getDisplayText(station, time)
    @JvmStatic fun getStationFromQuery(data: StationNodeData?): Station? = de.br.radio.data.util.getStation(data)
    @JvmStatic fun getStationFromResponse(resource: Resource<*>?): Station? = de.br.radio.data.util.getStationFromResponse(resource)
    @JvmStatic fun getStationItems(station: Station?, time: Long?): ArrayList<String> = getImageUrls(station, time)
    /** The user's name for the station, else its name; without a context only its name. */
    @JvmStatic fun getStationName(station: Station?, context: Context?): String? =
        if (context == null) station?.name else de.br.radio.data.util.getStationName(station, context)
    @JvmStatic fun getStationTint(station: Station?): Int = de.br.radio.data.util.getStationColor(station)
    @JvmStatic fun getSubtitleForTime(list: List<BroadcastEventInfo>?, time: Long?): String? = getTitleAt(list, time)
    @JvmStatic fun getTextColorAdjusted(station: Station?, context: Context): Int = de.br.radio.data.util.getTextColorAdjusted(station, context)
    @JvmStatic fun getTitleForTime(station: Station?, time: Long?): String = de.br.radio.data.util.getTitleForTime(station, time)
    @JvmStatic fun getTitleOfElement(info: BroadcastEventInfo?): String? = getKicker(info)
    @JvmStatic fun getTitleOrEmpty(info: BroadcastEventInfo?): String = getTitle(info)
    @JvmStatic fun getTrafficDate(station: Station?): Date? = de.br.radio.data.util.getTrafficDate(station)
    @JvmStatic fun getWeatherDate(station: Station?): Date? = de.br.radio.data.util.getWeatherDate(station)
    @JvmStatic fun hasBroadcastTitle(info: BroadcastEventInfo?): Boolean = de.br.radio.data.util.hasSubtitleDifferentFromTitle(info)
    @JvmStatic fun hasDistinctDescription(station: Station?, time: Long?): Boolean = hasDistinctTitle(station, time)
    @JvmStatic fun hasStatusBadge(station: Station?): Boolean = hasDistinctTitle(station, 0L)
    @JvmStatic fun hasSubtitleDifferentFromTitle(info: BroadcastEventInfo?): Boolean = de.br.radio.data.util.hasSubtitleDifferentFromTitle(info)
    @JvmStatic fun imageUrl(station: Station?, uiMode: Int): String? = getImageUrlForDensity(station, uiMode)
    @JvmStatic fun isBroadcastNotInFuture(info: BroadcastEventInfo?): Boolean = !de.br.radio.data.util.isInFuture(info)
    @JvmStatic fun isCurrent(info: BroadcastEventInfo?): Boolean = isOnAirNow(info)
    @JvmStatic fun isCurrentlyLive(info: BroadcastEventInfo?, stationStartMillis: Long?, liveModeActive: Boolean): Boolean =
        de.br.radio.data.util.isCurrentlyLive(info, stationStartMillis, liveModeActive)
    @JvmStatic fun isInFuture(info: BroadcastEventInfo?): Boolean = de.br.radio.data.util.isInFuture(info)
    @JvmStatic fun isInPast(element: Element?): Boolean = isElementInPast(element)
    @JvmStatic fun isInRange(info: BroadcastEventInfo?, time: Long?, position: Long?, includeStartBuffer: Boolean): Boolean =
        de.br.radio.data.util.isInRange(info, time, position, includeStartBuffer)
    @JvmStatic fun isNightMode(context: Context?): Boolean = de.br.radio.data.util.isNightMode(context)
    @JvmStatic fun isRecentlyEnded(element: Element?, maxSeekMillis: Long): Boolean = de.br.radio.data.util.isRecentlyEnded(element, maxSeekMillis)
    @JvmStatic fun isRecentlyStarted(info: BroadcastEventInfo?, maxSeekMillis: Long): Boolean = isRecentlyOnAir(info, maxSeekMillis)
    @JvmStatic fun isSameElement(element: Element, other: Element?): Boolean = de.br.radio.data.util.isSameElement(element, other)
    @JvmStatic fun isStartingSoon(info: BroadcastEventInfo?, time: Long): Boolean = de.br.radio.data.util.isStartingSoon(info, time)
    @JvmStatic fun isUnavailable(info: BroadcastEventInfo?): Boolean = de.br.radio.data.util.isInFuture(info)
    @JvmStatic fun nowPlayingText(station: Station?, time: Long?): String = de.br.radio.data.util.getDisplayText(station, time)
    @JvmStatic fun playbackDate(info: BroadcastEventInfo?): Date? = getStartDate(info)
    @JvmStatic fun startDate(info: BroadcastEventInfo?): Date? = getStartDate(info)
    @JvmStatic fun stationColor(station: Station?, context: Context): Int = getTextColorAdjusted(station, context)
    @JvmStatic fun tintColor(station: Station?): Int = de.br.radio.data.util.getStationColor(station)
}
