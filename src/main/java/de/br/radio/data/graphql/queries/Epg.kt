/*
 * Holds one dated programme entry: whether it is current, its day value and its broadcast event
 * fragment. ResponseMarshaller kind 6 writes the first three FIELDS by index and passes the
 * fragment to FragmentMarshaller.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField
import type.CustomType

data class  Epg (
    val __typename: String,
    val current: Boolean,
    val day: Any,
    val fragments: Fragments) {

    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, emptyList()),
            ResponseField.forBoolean("current", "current", null, false, emptyList()),
            ResponseField.forCustomType("day", "day", null, false, CustomType.MANGODAY, emptyList()),
            ResponseField.forString("__typename", "__typename", null, false, emptyList()))
    }
}
