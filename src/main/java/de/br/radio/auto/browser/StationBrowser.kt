/*
 * Builds the Android media browser children for one station. loadChildren reads the gateway's
 * cached channel list. If the station lacks multiple entries, or a stream is already stored for it
 * in preferences, loadChildren delegates to createStreamOverview. That method fetches the channel
 * and returns a livestream item followed by playable items for past broadcasts. Otherwise it
 * returns one browsable item per channel element. The gateway comes from
 * app.di.Components.dataComponent during construction, so that component must be set before a
 * StationBrowser is created.
 */
package de.br.radio.auto.browser

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import app.audio.util.AudioUtils
import app.di.DataComponent
import de.br.radio.audio.R as AudioResources
import de.br.radio.audio.player.PlayerManager
import de.br.radio.auto.R as AutoResources
import de.br.radio.data.api.gateway.BRRadioGraphQlGateway
import de.br.radio.data.api.gateway.GatewayApi
import de.br.radio.data.prefs.StreamUrlPreferences
import de.br.radio.data.util.DateFormatUtils
import de.br.radio.data.util.DateFormats
import de.br.radio.data.util.ServerTime
import de.br.radio.data.util.findStationByName
import de.br.radio.data.util.getDescriptionText
import de.br.radio.data.util.getDisplayElements
import de.br.radio.data.util.getElementsFromQuery
import de.br.radio.data.util.getElementsNonNull
import de.br.radio.data.util.getStartDateOfElement
import de.br.radio.data.util.getStationFromQuery
import de.br.radio.data.util.getTitleOfElement
import de.br.radio.data.util.getTitleOrEmpty
import de.br.radio.data.util.hasMultipleEntries
import de.br.radio.data.util.isRecentlyEnded
import de.br.radio.audio.image.ImageContentProvider
import de.br.radio.ui.station.children.highlight.DataComponentProvider
import fragment.BroadcastEventInfo
import fragment.Element
import fragment.Station
import kotlinx.coroutines.runBlocking

/**
 * Loads children for stations and their channels
 *
 * @param context
 * @param id Id of the selected station
 */
class StationBrowser(private val context: Context,
                     id: String) {

    /**
     * Serves as the livestream media id, as the prefix of every stream item id and as the key for
     * preferences.getStream.
     */
    private val stationId: String = id
    val preferences: StreamUrlPreferences = StreamUrlPreferences(context)
    val gateway: GatewayApi

    /**
     * Init
     */
    init {
        // A null component fails construction with UninitializedPropertyAccessException instead of
        // leaving gateway unset.
        val dataComponent: DataComponent = app.di.Components.dataComponent
            ?: throw UninitializedPropertyAccessException("lateinit property dataComponent has not been initialized")

        // Later code casts this to BRRadioGraphQlGateway. In loadChildren that cast is outside any
        // try, so another implementation throws ClassCastException to the caller.
        gateway = dataComponent.gateway
    }

    /**
     * Create a stream item (for stations without multiple channels)
     */
    private fun createStreamItem(g: BroadcastEventInfo, e: Element): MediaItem {
        val extras = Bundle()

        // Android Auto: Play button
        extras.putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1)

        // The group title is the element title, extended by the second title only when it is
        // non-blank and different. For example, "Morning" and "News" give "Morning · News", while
        // "News" and "News" stay "News".
        var groupTitle = getTitleOfElement(g)
        val elementTitle = getTitleOrEmpty(g)

        if (elementTitle.isNotBlank() && elementTitle != groupTitle) {
            groupTitle += " · ${getTitleOrEmpty(g)}"
        }

        val dateFormat = DateFormats.UtcIsoFormat
        // The subtitle starts with the formatted start time and gains " · " plus the description
        // only when that text is not blank.
        var itemDescription = DateFormatUtils.formatTime(e?.getStartDateOfElement())

        if (e != null && !getDescriptionText(e).isNullOrBlank())
            itemDescription += " · ${getDescriptionText(e)}"

        extras.putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", groupTitle)
        // Gives the player the broadcast start in epoch milliseconds, or 0 when no start date
        // exists.
        extras.putLong(
            PlayerManager.playerTimestampKey,
            e.getStartDateOfElement()?.time ?: 0
        )
        // Builds the id from station id, separator and start millis. For example, station "s1"
        // starting at 1000 gives "s1", the separator, then "1000". A missing date gives the suffix
        // "0".
        val mediaId =
            stationId + PlayerManager.timestampSeparator + (e.getStartDateOfElement()?.time ?: 0)
        val title = e.title

        // Maps each regular audio-type icon to its car variant. Any icon not listed falls back to
        // the car misc icon.
        val iconAudioRes = with(AudioUtils) { e.getAudioTypeIcon() }
        val iconRes = when {
            iconAudioRes == AudioResources.drawable.ic_audio_type_interview -> AudioResources.drawable.ic_audio_type_car_interview
            iconAudioRes == AudioResources.drawable.ic_audio_type_mic -> AudioResources.drawable.ic_audio_type_car_mic
            iconAudioRes == AudioResources.drawable.ic_audio_type_misc -> AudioResources.drawable.ic_audio_type_car_misc
            iconAudioRes == AudioResources.drawable.ic_audio_type_music -> AudioResources.drawable.ic_audio_type_car_music
            iconAudioRes == AudioResources.drawable.ic_audio_type_news -> AudioResources.drawable.ic_audio_type_car_news
            iconAudioRes == AudioResources.drawable.ic_audio_type_newsitem -> AudioResources.drawable.ic_audio_type_car_newsitem
            iconAudioRes == AudioResources.drawable.ic_audio_type_traffic -> AudioResources.drawable.ic_audio_type_car_traffic
            iconAudioRes == AudioResources.drawable.ic_audio_type_weather -> AudioResources.drawable.ic_audio_type_car_weather
            else -> AudioResources.drawable.ic_audio_type_car_misc
        }

        // Builds an android.resource URI from package, type and entry name, so the browser can
        // load the drawable without a file.
        val uri = Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(context.resources.getResourcePackageName(iconRes))
            .appendPath(context.resources.getResourceTypeName(iconRes))
            .appendPath(context.resources.getResourceEntryName(iconRes))
            .build()


        return MediaItem(
            MediaDescriptionCompat.Builder()
                .setMediaId(mediaId)
                .setTitle(title)
                .setSubtitle(itemDescription)
                .setIconUri(uri)
                .setExtras(extras)
                .build(), MediaItem.FLAG_PLAYABLE
        )
    }

    /**
     * Create a livestream item
     */
    private fun createLivestreamItem(s: Station): MediaItem {
        // The livestream uses the bare station id as media id and timestamp 0, unlike stream
        // items, whose ids carry the separator and a start time.
        val extras = Bundle()

        val groupTitle = context.getString(AutoResources.string.group_livestream)

        // Android Auto: Play button
        extras.putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1)

        extras.putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", groupTitle)
        extras.putLong(PlayerManager.playerTimestampKey, 0)

        return MediaItem(
            MediaDescriptionCompat.Builder()
                .setMediaId(stationId)
                .setTitle(s.name)
                .setIconUri(ImageContentProvider.getHighlightUri(context, s.logoSquareDarkUrl))
                .setExtras(extras)
                .build(), MediaItem.FLAG_PLAYABLE
        )
    }

    /** The stream items of this station, for a "Stream" parent of the automotive browser. */
    fun createStreamItems(): ArrayList<MediaItem> = loadChildren()

    /**
     * Load children
     */
    fun loadChildren(): ArrayList<MediaItem> {
        // When the channel list is not loaded yet, currentStation is null and the branch below
        // depends only on hasMultipleEntries(null) and the stored stream.
        val stationList = (gateway as BRRadioGraphQlGateway).channelList
        var items: ArrayList<MediaItem>

        // get station list and find out if current station has channels
        val currentStation: Station? =
            if (stationList != null)
                findStationByName(stationList, stationId)
            else
                null

        // load items
        if (!hasMultipleEntries(currentStation) || preferences.getStream(stationId) != null) {
            // A stored stream for this station skips channel selection even when the station has
            // several entries.
            items = createStreamOverview()
        } else {
            // Each channel element becomes a browsable node. A missing station or null element
            // list yields an empty list.
            items = ArrayList<MediaItem>()

            if (currentStation != null) {
                val elements = currentStation.getElementsNonNull()

                if (elements != null) {
                    for (e in elements) {
                        val extras = Bundle()
                        // Android Auto: Browse button
                        extras.putInt(
                            "android.media.browse.CONTENT_STYLE_BROWSABLE_HINT",
                            1
                        )
                        // Encodes the target as "Stream[;]<station id>[*]<element title>". For
                        // example, station "s1" and element "Rock" give "Stream[;]s1[*]Rock".
                        val mediaDescriptionCompat = MediaDescriptionCompat.Builder()
                            .setMediaId("Stream" + "[;]" + currentStation.id + "[*]" + e.title)
                            .setTitle(e.title)
                            .setIconUri(  ImageContentProvider.getHighlightUri(context, currentStation.logoSquareDarkUrl))
                            .setExtras(extras)
                            .build()

                        items.add(
                            MediaItem(
                                mediaDescriptionCompat,
                                MediaItem.FLAG_BROWSABLE
                            )
                        )
                    }
                }
            }
        }

        return items
    }

    /**
     * Create stream overview
     */
    fun createStreamOverview(): ArrayList<MediaItem> {
        // The livestream item, when present, comes first, followed by the stream items.
        val items = ArrayList<MediaItem>()

        // Blocks the calling thread until the channel fetch and item building finish.
        runBlocking {
            try {
                // fetch
                val query = try {
                    (gateway as BRRadioGraphQlGateway).fetchChannel(
                        stationId
                    )
                } catch (e: Exception) {
                    // A failed fetch returns an empty list rather than propagating the error.
                    return@runBlocking
                }

                // A failure while parsing stops further items, but items already added are still
                // returned.
                try {
                    val station = query.getStationFromQuery()

                    if (station != null) {
                        val elements = station.getElementsNonNull()

                        if (elements != null) {
                            if (!elements.isEmpty()) {
                                // The livestream entry appears only when the fetched station has
                                // at least one element.
                                items.add(createLivestreamItem(station))
                            }
                        }
                    }
                    // show only ready elements
                    for (g in query.getElementsFromQuery().reversed()) {
                        // Computed again for each group from the same query, so every group uses
                        // the same seek limit.
                        val maxTime = PlayerManager.getMaxSeekTimeMillis(query.getStationFromQuery())

                        // Keeps elements that started before the current server time and that
                        // isRecentlyEnded accepts for maxTime. Elements with no start date count
                        // as starting at 0.
                        val elements = getDisplayElements(g)
                            .filter {
                                (it.getStartDateOfElement()?.time ?: 0) < ServerTime.now()
                            }
                            .filter {
                                it.isRecentlyEnded(maxTime)
                            }

                        // Groups and the elements inside each group are both reversed, so the
                        // items come out in the exact reverse of the query's order.
                        for (e in elements.reversed()) {
                            items.add(createStreamItem(g, e))
                        }
                    }
                } catch (e: Exception) {
                    // ignore
                }
            } catch (e: Exception) {
                // ignore
            }
        }

        // Empty when the fetch failed or nothing passed the filters.
        return items
    }

}
