/*
 * Finds the station for a station type and starts it. The fetch runs on the IO dispatcher, then
 * the station's id goes to the refresh listener, and the optional finish action runs last.
 */
package de.br.radio.audio.player

import android.os.Bundle
import de.br.radio.audio.prefs.StationType
import fragment.Station
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchQueryResolverPlayQuery(
    private val resolver: SearchQueryResolver,
    private val finishAction: (() -> Unit)?,
    private val type: StationType,
) {

    suspend operator fun invoke() {
        val station: Station? = withContext(Dispatchers.IO) { resolver.fetch(type.id) }


        // If no station is found, a null media id is passed on. The timestamp extra is always 0.
        resolver.playerManager.playerRefreshListener.playFromMediaId(
            station?.id,
            Bundle().also {
                it.putLong(PlayerManager.playerTimestampKey, 0)
            }
        )
        finishAction?.invoke()
    }


}
