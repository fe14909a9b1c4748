/*
 * Builds a ServiceNode from a response reader by reading __typename, a custom-typed id as String
 * and a station fragment, and all three are required.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.ResponseField

object StationListNodeMapper : Function1<ResponseReader, ServiceNode> {
    override fun invoke(reader: ResponseReader): ServiceNode {
        val __typename = reader.readString(ServiceNode.FIELDS[0])!!
        // FIELDS[1] has to be a CustomTypeField, or the cast throws ClassCastException.
        val id = reader.readCustomType<String>(ServiceNode.FIELDS[1] as ResponseField.CustomTypeField)!!
        // The !! throws if StationListNodeFragmentsMapper gives no fragment.
        val fragments = StationFragments(reader.readFragment(StationFragments.FIELDS[0], StationListNodeFragmentsMapper)!!)
        return ServiceNode(__typename, id, fragments)
    }
}
