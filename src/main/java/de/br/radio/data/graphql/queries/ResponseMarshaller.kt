/*
 * Writes the query response objects back to an Apollo ResponseWriter and the query variables to an
 * InputFieldWriter, with one class serving both directions. Each instance pairs a value with an
 * integer kind, and marshal picks its branch by that kind. Nested objects are written by building
 * a new ResponseMarshaller for the child with the child's kind, so a tree is walked top-down. For
 * example, NodeData is kind 5, its node kind 7, the AsMangoBroadcastService fragment kind 0, its
 * list entries kinds 4 and 6, and the event under kind 4 is kind 3. Fragment data goes to
 * FragmentMarshaller with its own kind argument.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter
import fragment.FragmentMarshaller
import type.CustomType
import type.TDistributionChannel

// Writes the generated response objects and query variables; `kind` selects the target type.
class ResponseMarshaller(val value: Any, val kind: Int) :
    ResponseFieldMarshaller, InputFieldMarshaller {

    /**
     * kind must match the runtime type of value, because every branch casts with as and a mismatch
     * throws ClassCastException. Any kind without its own branch, 25 included, is treated as
     * TackingConfig.
     */
    override fun marshal(writer: ResponseWriter) {
        // The response kinds handled here never overlap the input kinds 8, 11, 14, 17 and 20
        // handled below, so a number names one class for both methods.
        when (kind) {
            0 -> {
                // Fields are read by position, so AsMangoBroadcastService.FIELDS must keep the
                // order __typename, id, name, slug, currentEpg, epg. fields[1] can be cast to
                // CustomTypeField because forCustomType built it.
                val fields = AsMangoBroadcastService.FIELDS
                val typedValue = value as AsMangoBroadcastService
                writer.writeString(fields[0], typedValue.__typename)
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, typedValue.id)
                writer.writeString(fields[2], typedValue.name)
                writer.writeString(fields[3], typedValue.slug)
                // Each element gets exactly one writeObject call, so a null entry is passed on as
                // null rather than skipped and later entries keep their positions.
                writer.writeList(fields[4], typedValue.currentEpg) { items, listWriter ->
                    items?.forEach { item -> listWriter.writeObject(item?.let { ResponseMarshaller(it, 4) }) }
                }
                // Epg entries use kind 6, which also writes each entry's embedded broadcast event
                // fragment.
                writer.writeList(fields[5], typedValue.epg) { items, listWriter ->
                    items?.forEach { item -> listWriter.writeObject(item?.let { ResponseMarshaller(it, 6) }) }
                }
            }

            1 -> {
                val fields = AudioBroadcastServices2.FIELDS
                val typedValue = value as AudioBroadcastServices2
                writer.writeString(fields[0], typedValue.__typename)
                // Every node becomes a kind 16 Node, which writes its typename and then the
                // station metadata fragment.
                writer.writeList(fields[1], typedValue.nodes) { items, listWriter ->
                    items?.forEach { item -> listWriter.writeObject(item?.let { ResponseMarshaller(it, 16) }) }
                }
            }

            2 -> {
                val fields = AudioBroadcastServices.FIELDS
                val typedValue = value as AudioBroadcastServices
                writer.writeString(fields[0], typedValue.typename)
                // Nodes use kind 19 ServiceNode, which writes typename and id and then the station
                // fragment.
                writer.writeList(fields[1], typedValue.nodes) { items, listWriter ->
                    items?.forEach { item -> listWriter.writeObject(item?.let { ResponseMarshaller(it, 19) }) }
                }
            }

            3 -> {
                val fields = BroadcastEvent.FIELDS
                val typedValue = value as BroadcastEvent
                writer.writeString(fields[0], typedValue.__typename)
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, typedValue.id)
            }

            4 -> {
                val fields = CurrentEpg.FIELDS
                val typedValue = value as CurrentEpg
                writer.writeString(fields[0], typedValue.__typename)
                // A null broadcastEvent gives writeObject a null marshaller instead of building a
                // kind 3 one.
                writer.writeObject(fields[1], typedValue.broadcastEvent?.let { ResponseMarshaller(it, 3) })
            }

            5 -> {
                // Kind 5 is the root that NodeData.marshaller creates. It reads
                // NodeData.FIELDS[0], the node field that takes the id variable.
                val typedValue = value as NodeData
                writer.writeObject(
                    NodeData.FIELDS[0],
                    typedValue.node?.let { ResponseMarshaller(it, 7) })
            }

            6 -> {
                val fields = Epg.FIELDS
                val typedValue = value as Epg
                writer.writeString(fields[0], typedValue.__typename)
                writer.writeBoolean(fields[1], typedValue.current)
                writer.writeCustom(fields[2] as ResponseField.CustomTypeField, typedValue.day)
                // The fragment marshaller is called on the same writer rather than passed to
                // writeFragment. It needs no null check because Fragments.broadcastEvent is
                // non-null.
                FragmentMarshaller(typedValue.fragments.broadcastEvent, 13).marshal(writer)
            }

            7 -> {
                val typedValue = value as NodeAsBroadcastService
                writer.writeString(NodeAsBroadcastService.FIELDS[0], typedValue.__typename)
                // asMangoBroadcastService is nullable, so a node that has none gets only its
                // __typename plus a null fragment marshaller.
                writer.writeFragment(typedValue.asMangoBroadcastService?.let { ResponseMarshaller(it, 0) })
            }

            9 -> {
                // The node is written with kind 10, StationContactNode, which holds the contact
                // fragment.
                val typedValue = value as ProgramQueryData
                writer.writeObject(
                    ProgramQueryData.FIELDS[0],
                    typedValue.node?.let { ResponseMarshaller(it, 10) })
            }

            10 -> {
                val typedValue = value as StationContactNode
                writer.writeString(StationContactNode.FIELDS[0], typedValue.__typename)
                // Only a non-null stationContact produces a FragmentMarshaller. Otherwise
                // writeFragment receives null.
                writer.writeFragment(typedValue.fragments.stationContact?.let {
                    FragmentMarshaller(
                        it,
                        8
                    )
                })
            }

            12 -> {
                val typedValue = value as StationContactData
                writer.writeObject(
                    StationContactData.FIELDS[0],
                    typedValue.node?.let { ResponseMarshaller(it, 13) })
            }

            13 -> {
                val typedValue = value as StationCurrentMetaDataNode
                writer.writeString(StationCurrentMetaDataNode.FIELDS[0], typedValue.__typename)
                writer.writeFragment(typedValue.fragments.stationCurrentMetaData?.let {
                    FragmentMarshaller(
                        it,
                        10
                    )
                })
            }

            15 -> {
                // Kinds 15 and 18 differ only in the services class handed on: kind 1 for
                // AudioBroadcastServices2 here, kind 2 for AudioBroadcastServices there.
                val typedValue = value as StationListData2
                writer.writeObject(
                    StationListData2.fields[0],
                    typedValue.audioBroadcastServices?.let { ResponseMarshaller(it, 1) })
            }

            16 -> {
                val typedValue = value as Node
                writer.writeString(Node.fields[0], typedValue.typename)
                // stationCurrentMetaData is passed without a null check and marshalled directly.
                // Kind 13 instead gives writeFragment a null marshaller when the fragment is
                // missing.
                FragmentMarshaller(
                    typedValue.fragments.stationCurrentMetaData,
                    10
                ).marshal(writer)
            }

            18 -> {
                val typedValue = value as StationListData
                writer.writeObject(
                    StationListData.FIELDS[0],
                    typedValue.audioBroadcastServices?.let { ResponseMarshaller(it, 2) })
            }

            19 -> {
                val fields = ServiceNode.FIELDS
                val typedValue = value as ServiceNode
                writer.writeString(fields[0], typedValue.typename)
                // The id field must stay at index 1 of ServiceNode.FIELDS for this cast to
                // succeed.
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, typedValue.id)
                FragmentMarshaller(typedValue.fragments.station, 6).marshal(writer)
            }

            21 -> {
                val typedValue = value as StationNodeData
                writer.writeObject(
                    StationNodeData.FIELDS[0],
                    typedValue.node?.let { ResponseMarshaller(it, 22) })
            }

            22 -> {
                val typedValue = value as StationNode
                writer.writeString(StationNode.FIELDS[0], typedValue.__typename)
                val fragments = typedValue.fragments
                // Both fragments are optional and are written in this order, the station first and
                // then the previous EPG. Each one that is null yields a null marshaller.
                writer.writeFragment(fragments.station?.let { FragmentMarshaller(it, 6) })
                writer.writeFragment(fragments.stationPreviousEpg?.let { FragmentMarshaller(it, 11) })
            }

            24 -> {
                // A null tackingConfig gives writeObject a null marshaller for the field.
                val typedValue = value as TrackingConfigData
                writer.writeObject(
                    TrackingConfigData.RESPONSE_FIELDS[0],
                    typedValue.tackingConfig?.let { ResponseMarshaller(it, 25) })
            }

            else -> {
                val fields = TackingConfig.RESPONSE_FIELDS
                val typedValue = value as TackingConfig
                writer.writeString(fields[0], typedValue.typename)
                // typedValue.value is TackingConfig's own custom-typed field, not this
                // marshaller's value property.
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, typedValue.value)
            }
        }
    }

    /**
     * Writes query variables. kind selects the query class, and each branch writes only the
     * variables that class carries.
     */
    override fun marshal(writer: InputFieldWriter) {
        when (kind) {
            8 -> {
                val typedValue = value as ProgramQuery
                // id and startDate are written unconditionally, unlike distributionChannel below.
                writer.writeCustom("id", CustomType.ID, typedValue.id)
                writer.writeCustom("startDate", CustomType.MANGODAY, typedValue.startDate)
                // The variable is written only when the input is defined; otherwise the key is left
                // out. When it is defined, a null channel reaches writeString as null.
                if (typedValue.distributionChannel.defined) {
                    // The stored value is cast back to TDistributionChannel and sent as its
                    // rawValue string.
                    writer.writeString(
                        "distributionChannel",
                        (typedValue.distributionChannel.value as TDistributionChannel?)?.rawValue
                    )
                }
            }

            // StationContactQuery carries only the id variable.
            11 -> writer.writeCustom("id", CustomType.ID, (value as StationContactQuery).id)

            14 -> {
                val typedValue = value as StationCurrentMetaDataQuery
                // Same as kind 8 without startDate.
                writer.writeCustom("id", CustomType.ID, typedValue.id)
                if (typedValue.distributionChannel.defined) {
                    writer.writeString(
                        "distributionChannel",
                        (typedValue.distributionChannel.value as TDistributionChannel?)?.rawValue
                    )
                }
            }

            17 -> {
                val typedValue = value as StationListCurrentMetaDataQuery
                // Identical to kind 20 except that QueryArgs is built with 0 instead of 1.
                if (typedValue.selectedDistributionChannels.defined) {
                    // The suppressed cast checks only that the value is a List, not its element
                    // types. A defined but null list reaches writeList as null instead of a
                    // QueryArgs.
                    @Suppress("UNCHECKED_CAST")
                    val selectedDistributionChannels =
                        typedValue.selectedDistributionChannels.value as List<TDistributionChannel?>?
                    writer.writeList("selectedDistributionChannels", selectedDistributionChannels?.let { QueryArgs(0, it) })
                }
                if (typedValue.distributionChannel.defined) {
                    writer.writeString(
                        "distributionChannel",
                        (typedValue.distributionChannel.value as TDistributionChannel?)?.rawValue
                    )
                }
            }

            20 -> {
                val typedValue = value as StationListQuery
                if (typedValue.selectedDistributionChannels.defined) {
                    @Suppress("UNCHECKED_CAST")
                    val selectedDistributionChannels =
                        typedValue.selectedDistributionChannels.value as List<TDistributionChannel?>?
                    writer.writeList("selectedDistributionChannels", selectedDistributionChannels?.let { QueryArgs(1, it) })
                }
                // Example: with selectedDistributionChannels undefined and distributionChannel
                // defined as a channel, only the distributionChannel key is written, holding that
                // channel's rawValue.
                if (typedValue.distributionChannel.defined) {
                    writer.writeString(
                        "distributionChannel",
                        (typedValue.distributionChannel.value as TDistributionChannel?)?.rawValue
                    )
                }
            }

            else -> {
                // Every input kind other than 8, 11, 14, 17 and 20 lands here and must carry a
                // StationQuery, or the cast throws.
                val typedValue = value as StationQuery
                writer.writeCustom("id", CustomType.ID, typedValue.id)
                if (typedValue.distributionChannel.defined) {
                    writer.writeString(
                        "distributionChannel",
                        (typedValue.distributionChannel.value as TDistributionChannel?)?.rawValue
                    )
                }
                // A defined but null value is written as a JSON null, and a number as its value.
                if (typedValue.previousHours.defined) {
                    // Example: with both optional inputs undefined, only id is written.
                    val previousHours = typedValue.previousHours.value as Int?
                    writer.writeInt("previousHours", previousHours)
                }
            }
        }
    }
}
