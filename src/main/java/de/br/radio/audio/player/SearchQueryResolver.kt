package de.br.radio.audio.player

import de.br.radio.data.api.gateway.BRRadioGraphQlGateway
import de.br.radio.data.util.getStationFromQuery
import de.br.radio.audio.prefs.StationType
import fragment.Station
import app.di.Components

class SearchQueryResolver(val player: PlayerManager) {
    val gateway = Components.dataComponent.gateway
    val playerManager: PlayerManager get() = player

    /** Fetches the station of type and plays it from the live edge, then runs finishAction. */
    suspend fun play(type: StationType, finishAction: (() -> Unit)?) =
        SearchQueryResolverPlayQuery(this, finishAction, type)()

    suspend fun fetch(query: String): Station? =
        (gateway as BRRadioGraphQlGateway).fetchChannel(query).getStationFromQuery()

    companion object {
        /** The form titles and spoken queries are compared in. */
        fun normalize(query: String): String = replaceNumberWords(query)


        // German number words one to five become digits, and hyphens and spaces are removed. For
        // example, "Bayern drei" becomes "Bayern3".
        fun replaceNumberWords(query: String): String {
            return query.replace("eins", "1")
                .replace("zwei", "2")
                .replace("drei", "3")
                .replace("vier", "4")
                .replace("fünf", "5")
                .replace("-", " ")
                .replace(" ", "")
        }
    }
}
