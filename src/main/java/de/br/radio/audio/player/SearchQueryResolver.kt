package de.br.radio.audio.player

import de.br.radio.data.api.gateway.BRRadioGraphQlGateway
import de.br.radio.data.util.getStationFromQuery
import fragment.Station
import kotlin.reflect.v_2

class SearchQueryResolver(val player: PlayerManager) {
    val gateway = v_2.dataComponent.gateway

    suspend fun fetch(query: String): Station? =
        (gateway as BRRadioGraphQlGateway).fetchChannel(query).getStationFromQuery()

    companion object {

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
