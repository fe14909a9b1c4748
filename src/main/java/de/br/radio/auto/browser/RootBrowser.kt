package de.br.radio.auto.browser

import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import de.br.radio.audio.image.ImageContentProvider
import de.br.radio.data.api.gateway.BRRadioGraphQlGateway
import de.br.radio.data.util.getStations
import de.br.radio.data.graphql.queries.StationListQuery
import com.apollographql.apollo.api.Input
import kotlinx.coroutines.runBlocking

/**
 * The automotive browser's root level: one browsable item per station of the loaded channel list,
 * with media ID "Station[;]" + station ID, which the service opens as that station's stream
 * overview. The channel list is fetched when no screen has loaded it yet.
 */
class RootBrowser(private val context: Context) {

    fun createRootItems(): ArrayList<MediaItem> {
        val gateway = app.di.Components.dataComponent.gateway as? BRRadioGraphQlGateway
        // The car may open the browser before any screen loaded the station list: fetch it then.
        if (gateway != null && gateway.channelList == null) {
            try {
                runBlocking { gateway.execute(StationListQuery(Input.optional(gateway.channelMapper.getAllChannels()))) }
            } catch (e: Exception) {
                // no stations while offline
            }
        }
        val stations = gateway?.channelList?.getStations().orEmpty()
        val items = ArrayList<MediaItem>()
        for (station in stations) {
            val extras = Bundle()
            // Browsable children of a station are shown as a list.
            extras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 1)
            val description = MediaDescriptionCompat.Builder()
                .setMediaId(STATION_PREFIX + station.id)
                .setTitle(station.name)
                .setIconUri(ImageContentProvider.getHighlightUri(context, station.logoSquareDarkUrl))
                .setExtras(extras)
                .build()
            items.add(MediaItem(description, MediaItem.FLAG_BROWSABLE))
        }
        return items
    }

    companion object {
        private const val STATION_PREFIX = "Station[;]"
    }
}
