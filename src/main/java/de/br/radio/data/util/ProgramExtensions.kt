package de.br.radio.data.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import de.br.radio.data.api.Resource
import de.br.radio.data.graphql.queries.StationNodeData
import de.br.radio.data.prefs.StreamUrlPreferences
import fragment.BroadcastEventDetails
import fragment.BroadcastEventInfo
import fragment.BroadcastEventMetaData
import fragment.Element
import fragment.LabelledNode
import fragment.Station
import fragment.Stream
import java.util.Date

/*
 * Receiver forms of the programme helpers of BroadcastMappingKt.kt and ProgramUtils.kt, under the
 * names their callers use. Each one points at the helper it stands for.
 */

/** Start of the broadcast; see [getStartDate]. */
fun BroadcastEventInfo?.getStartDateOfElement(): Date? = getStartDate(this)

/** Start of the broadcast; see [getStartDate]. */
fun BroadcastEventInfo?.startDateOfElement(): Date? = getStartDate(this)

/** End of the broadcast, the second time of the detail header's range; see [getEndDate]. */
fun BroadcastEventInfo?.getStartDate(): Date? = getEndDate(this)

/** Start of the broadcast; see [getStartDate]. */
fun BroadcastEventInfo?.getStartTimeOfElement(): Date? = getStartDate(this)

/** Start of the element; see [getStartDateOfElement]. */
fun Element?.getStartDateOfElement(): Date? = getStartDateOfElement(this)

/** Kicker of the broadcast; see [getKicker]. */
fun BroadcastEventInfo?.getTitleOfElement(): String? = getKicker(this)

/** Title of the broadcast, "" without one; see [getTitle]. */
fun BroadcastEventInfo?.getTitleOrEmpty(): String = getTitle(this)

/** The elements shown for the broadcast; see [getDisplayElements]. */
fun BroadcastEventInfo?.getDisplayElements(): ArrayList<Element> = getDisplayElements(this)

/** The elements shown for the broadcast, with the placeholder element; see [getDisplayElements]. */
fun BroadcastEventInfo?.getElementsWithFake(): ArrayList<Element> = getDisplayElements(this)

/** Image of the broadcast; see [getImageUrl]. */
fun BroadcastEventInfo?.getImageUrl(): String? = getImageUrl(this)

/** Metadata of the broadcast; see [getBroadcastEventMetaData]. */
fun BroadcastEventInfo?.getMetaOf(): BroadcastEventMetaData? = getBroadcastEventMetaData(this)

/** See [isRecentlyOnAir]. */
fun BroadcastEventInfo?.isRecentlyStarted(maxSeekMillis: Long): Boolean = isRecentlyOnAir(this, maxSeekMillis)

/** See [isCurrentlyLive]. */
fun BroadcastEventInfo?.isCurrentlyLive(stationStartMillis: Long?, liveModeActive: Boolean): Boolean =
    isCurrentlyLive(this, stationStartMillis, liveModeActive)

/** See [isElementInRange]. */
fun BroadcastEventInfo?.isElementInRange(element: Element, time: Long?, includeStartBuffer: Boolean): Boolean =
    isElementInRange(this, element, time, includeStartBuffer)

/** The broadcast of the list that starts at [time]; see [findBroadcastStartingAt]. */
fun List<BroadcastEventInfo>?.findElementByDate(time: Long?): BroadcastEventInfo? =
    this?.let { findBroadcastStartingAt(it, time) }

/** See [getDescriptionText]. */
fun Element?.getDescriptionText(): String? = getDescriptionText(this)

/** See [isRecentlyEnded]. */
fun Element?.isRecentlyEnded(maxSeekMillis: Long): Boolean = isRecentlyEnded(this, maxSeekMillis)

/** See [isRecentlyEnded]. */
fun Element?.getIsRecentlyEnded(maxSeekMillis: Long): Boolean = isRecentlyEnded(this, maxSeekMillis)

/** See [isElementInPast]. */
fun Element?.isInPast(): Boolean = isElementInPast(this)

/** Start of the station's current broadcast in milliseconds; see [getStartTimeMillis]. */
fun Station?.firstBroadcastTime(): Long? = getStartTimeMillis(this)

/** The elements of the station's current broadcast; see [getElementsForStation]. */
fun Station?.getElements(): MutableList<Element>? = getElementsForStation(this)

/** The station's streams; see [getStreams]. */
fun Station?.getElementsNonNull(): List<Stream>? = getStreams(this)

/** The station's stream of that title; see [findStreamById]. */
fun Station?.getCurrentElement(title: String?): Stream? = findStreamById(this, title)

/** URL of the stream the user chose for the station, when it has one of that title. */
fun Station.getPreferredStreamUrl(preferences: StreamUrlPreferences?): String? =
    findStreamById(this, preferences?.getStream(id))?.url

/** Metadata of the station's current broadcast; see [getCurrentBroadcastEventMetaData]. */
fun Station?.getFirstProgramItem(): BroadcastEventMetaData? = getCurrentBroadcastEventMetaData(this)

/** The station's current broadcast; see [getCurrentBroadcastEventDetails]. */
fun Station?.getMetaInfo(): BroadcastEventDetails? = getCurrentBroadcastEventDetails(this)

/** See [getImageUrls]. */
fun Station?.getImageUrls(time: Long?): ArrayList<String> = getImageUrls(this, time)

/** See [getStationColor]. */
fun Station?.getStationColor(): Int = getStationColor(this)

/** See [getTextColorAdjusted]. */
fun Station?.getTextColorAdjusted(context: Context): Int = getTextColorAdjusted(this, context)

/** The first audio library link of the broadcast series; see [getFirstAudiothekLink]. */
fun BroadcastEventMetaData?.getFirstProgramItem(): LabelledNode? = getFirstAudiothekLink(this)

/** The first audio library link of the broadcast series; see [getFirstAudiothekLink]. */
fun BroadcastEventMetaData?.getLinkDataItem(): LabelledNode? = getFirstAudiothekLink(this)

/** See [getCleanedTitle]. */
fun LabelledNode.getCleanedTitle(): String? = getCleanedTitle(this)

/** See [getCleanedTitle]. */
@get:JvmName("cleanedTitleOf")
val LabelledNode.cleanedTitle: String?
    get() = getCleanedTitle(this)

/** The station of the station query; see [getStation]. */
fun StationNodeData?.getStationFromQuery(): Station? = getStation(this)

/** The station of a station-query resource; see [getStationFromResponse]. */
fun Resource<*>?.getStationFromResource(): Station? = getStationFromResponse(this)

/** See [DateFormatUtils.formatTime]. */
fun Date?.formatTime(): String = DateFormatUtils.formatTime(this)

/** See [DateFormatUtils.formatRelativeDate]. */
fun Date.formatRelativeDate(context: Context, pattern: String): String =
    DateFormatUtils.formatRelativeDate(this, context, pattern)

/** See [getPackageInfoCompat]. */
fun PackageManager.packageInfo(packageName: String): PackageInfo = getPackageInfoCompat(this, packageName)
