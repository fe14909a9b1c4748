package de.br.radio.data.util

import de.br.radio.data.graphql.queries.NodeData
import de.br.radio.data.graphql.queries.StationNodeData
import fragment.BroadcastEventInfo
import fragment.Element
import fragment.Station
import java.util.Date

/*
 * Forms of the programme helpers of BroadcastMappingKt.kt under the names and shapes their callers
 * use: receiver forms (extension functions) and the ProgramUtils object for static-style callers.
 */

/** Start of the broadcast; the same as [getStartDate]. */
fun BroadcastEventInfo?.getStartDateOfElement(): Date? = getStartDate(this)

/** Start of the element. */
fun Element?.getStartDateOfElement(): Date? = getStartDateOfElement(this)

/** Title of the broadcast, "" without one; the same as [getTitle]. */
fun getTitleOrEmpty(info: BroadcastEventInfo?): String = getTitle(info)

/** The elements shown for the broadcast, with the placeholder element; see [getDisplayElements]. */
fun getElementsWithFake(info: BroadcastEventInfo?): ArrayList<Element> = getDisplayElements(info)

/** The broadcasts of the day's programme; the same as [getEpgBroadcasts]. */
fun NodeData.getElementsOrEmpty(): List<BroadcastEventInfo> = getEpgBroadcasts(this)

/** The broadcasts of the station query; see [getBroadcasts]. */
fun StationNodeData?.getElementsFromQuery(): ArrayList<BroadcastEventInfo> = getBroadcasts(this)

/** Id of the station whose programme this is. */
fun NodeData.getTitleOfQuery(): String? = node?.asMangoBroadcastService?.id

/** Time until the first of the stations' current broadcasts ends; see [getNextStartDelay]. */
fun List<Station?>?.getNextStartDelay(): Long? = getNextStartDelay(this?.let { ArrayList(it) })
