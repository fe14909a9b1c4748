/*
 * Carries the non-null broadcast event fragment inside Epg, which ResponseMarshaller kind 6 writes
 * through FragmentMarshaller.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField
import fragment.BroadcastEventInfo

data class  Fragments (
    val broadcastEvent: BroadcastEventInfo) {

    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment(
                "__typename", "__typename", listOf()))
    }
}
