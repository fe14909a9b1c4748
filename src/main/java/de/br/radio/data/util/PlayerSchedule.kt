package de.br.radio.data.util

import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.api.gateway.BRRadioGraphQlGateway
import de.br.radio.data.api.gateway.GatewayApi
import de.br.radio.data.graphql.queries.NodeData
import fragment.BroadcastEventInfo
import fragment.Station
import java.util.Date

/** The cached programme days of a station, by day start. */
fun GatewayApi.getCachedSchedule(stationId: String): Map<Long, NodeData>? =
    (this as BRRadioGraphQlGateway).scheduleCache[stationId]

/** The cached programme of the station's day containing date. */
fun GatewayApi.getSchedule(stationId: String, date: Date): NodeData? =
    (this as BRRadioGraphQlGateway).getCachedProgram(stationId, date)

/** All broadcasts of the cached days, in start order. */
fun flattenBroadcasts(days: Map<Long, NodeData>?): List<BroadcastEventInfo> =
    days.orEmpty().values.flatMap { getEpgBroadcasts(it) }.sortedBy { getStartDate(it)?.time ?: 0L }

fun flattenDayBroadcasts(day: NodeData?): List<BroadcastEventInfo> = getEpgBroadcasts(day)

/**
 * The broadcast running at time. Searched from the latest start, so at a change of broadcasts
 * (the covering range includes its end) the one that starts then is found, not the one that ends.
 */
fun broadcastAt(broadcasts: List<BroadcastEventInfo>, time: Long): BroadcastEventInfo? =
    findBroadcastCovering(time, broadcasts.asReversed())

fun dayBroadcastAt(broadcasts: List<BroadcastEventInfo>, time: Long): BroadcastEventInfo? =
    findBroadcastCovering(time, broadcasts.asReversed())

/** How far back the station's stream can be played, in milliseconds. */
fun timeShiftInfo(station: Station?): Long = PlayerManager.getMaxSeekTimeMillis(station)

/** A span in which playback can start. */
data class PlayableSlot(val start: Long, val end: Long)

/**
 * Where playback asked for at time starts: at time itself, within the part of the broadcast that can
 * be played (from its start, or from the oldest position the stream still holds, now − maxSeekMillis,
 * when the start is older). Null without a broadcast, when nothing of it lies behind the live edge
 * (now − liveDelay), or when time is before that point.
 */
fun playableSlotAt(broadcast: BroadcastEventInfo?, maxSeekMillis: Long, time: Long, liveDelay: Long): PlayableSlot? {
    val start = getStartDate(broadcast)?.time ?: return null
    val now = ServerTime.now()
    val liveEdge = now - liveDelay
    val end = minOf(getEndDate(broadcast)?.time ?: liveEdge, liveEdge)
    val from = maxOf(start, now - maxSeekMillis)
    return if (from < end && from <= time) PlayableSlot(time, end) else null
}
