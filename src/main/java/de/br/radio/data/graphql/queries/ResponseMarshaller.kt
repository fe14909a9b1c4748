package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField
import fragment.FragmentMarshaller
import type.CustomType
import type.TDistributionChannel

// Writes the generated response objects and query variables; `kind` selects the target type.
class ResponseMarshaller(val value: Any, val kind: Int) :
    com.apollographql.apollo.api.internal.e_2, com.apollographql.apollo.api.internal.c_2 {

    /**
     * kind must match the runtime type of value, because every branch casts with as and a mismatch
     * throws ClassCastException. Any kind without its own branch, 25 included, is treated as
     * TrackingConfig.
     */
    override fun a(writer: S2.f_2) {
        when (kind) {
            0 -> {
                // Writes follow FIELDS index order 0 to 5, so a field added to
                // AsMangoBroadcastService.FIELDS also needs a write here at the same index.
                val fields = AsMangoBroadcastService.FIELDS
                val typedValue = value as AsMangoBroadcastService
                writer.l(fields[0], typedValue.__typename)
                // The cast throws unless the id entry in FIELDS is a CustomTypeField.
                writer.f(fields[1] as ResponseField.CustomTypeField, typedValue.id)
                writer.l(fields[2], typedValue.name)
                writer.l(fields[3], typedValue.slug)
                // A null list entry is passed on as a null item, and a null list writes no items
                // here. Each entry is written with kind 4, which expects a CurrentEpg.
                writer.i(fields[4], typedValue.currentEpg) { items, listWriter ->
                    items?.forEach { item -> listWriter.c(item?.let { ResponseMarshaller(it, 4) }) }
                }
                writer.i(fields[5], typedValue.epg) { items, listWriter ->
                    items?.forEach { item -> listWriter.c(item?.let { ResponseMarshaller(it, 6) }) }
                }
            }

            1 -> {
                val fields = AudioBroadcastServices2.FIELDS
                val typedValue = value as AudioBroadcastServices2
                writer.l(fields[0], typedValue.typename)
                writer.i(fields[1], typedValue.nodes) { items, listWriter ->
                    items?.forEach { item -> listWriter.c(item?.let { ResponseMarshaller(it, 16) }) }
                }
            }

            2 -> {
                val fields = AudioBroadcastServices.FIELDS
                val typedValue = value as AudioBroadcastServices
                writer.l(fields[0], typedValue.typename)
                writer.i(fields[1], typedValue.nodes) { items, listWriter ->
                    items?.forEach { item -> listWriter.c(item?.let { ResponseMarshaller(it, 19) }) }
                }
            }

            3 -> {
                val fields = BroadcastEvent.FIELDS
                val typedValue = value as BroadcastEvent
                writer.l(fields[0], typedValue.__typename)
                writer.f(fields[1] as ResponseField.CustomTypeField, typedValue.id)
            }

            4 -> {
                val fields = CurrentEpg.FIELDS
                val typedValue = value as CurrentEpg
                writer.l(fields[0], typedValue.__typename)
                // broadcastEvent is nullable in CurrentEpg.FIELDS, so null is passed through
                // instead of a marshaller.
                writer.j(fields[1], typedValue.broadcastEvent?.let { ResponseMarshaller(it, 3) })
            }

            5 -> {
                val typedValue = value as NodeData
                writer.j(
                    NodeData.FIELDS[0],
                    typedValue.node?.let { ResponseMarshaller(it, 7) })
            }

            6 -> {
                val fields = Epg.FIELDS
                val typedValue = value as Epg
                writer.l(fields[0], typedValue.__typename)
                writer.k(fields[1], typedValue.current)
                writer.f(fields[2] as ResponseField.CustomTypeField, typedValue.day)
                // fields[3] is the fragment's __typename entry and is not written here. The kind
                // 13 fragment marshaller writes the BroadcastEventInfo fields after the three
                // plain fields.
                FragmentMarshaller(typedValue.fragments.broadcastEvent, 13).a(writer)
            }

            7 -> {
                val typedValue = value as NodeAsBroadcastService
                writer.l(NodeAsBroadcastService.FIELDS[0], typedValue.typename)
                writer.g(typedValue.asMangoBroadcastService?.let { ResponseMarshaller(it, 0) })
            }

            9 -> {
                val typedValue = value as StationContactData
                writer.j(
                    StationContactData.FIELDS[0],
                    typedValue.node?.let { ResponseMarshaller(it, 10) })
            }

            10 -> {
                val typedValue = value as StationContactNode
                writer.l(StationContactNode.FIELDS[0], typedValue.typename)
                // stationContact may be null, and the null is passed on unchanged rather than
                // skipped.
                writer.g(typedValue.fragments.stationContact?.let {
                    FragmentMarshaller(
                        it,
                        8
                    )
                })
            }

            12 -> {
                val typedValue = value as StationCurrentMetaDataData
                writer.j(
                    StationCurrentMetaDataData.FIELDS[0],
                    typedValue.node?.let { ResponseMarshaller(it, 13) })
            }

            13 -> {
                val typedValue = value as StationCurrentMetaDataNode
                writer.l(StationCurrentMetaDataNode.FIELDS[0], typedValue.typename)
                writer.g(typedValue.fragments.stationCurrentMetaData?.let {
                    FragmentMarshaller(
                        it,
                        10
                    )
                })
            }

            15 -> {
                val typedValue = value as StationListData2
                writer.j(
                    StationListData2.FIELDS[0],
                    typedValue.audioBroadcastServices?.let { ResponseMarshaller(it, 1) })
            }

            16 -> {
                val typedValue = value as Node
                writer.l(Node.FIELDS[0], typedValue.typename)
                // Unlike kind 13, this fragment is written without a null check.
                FragmentMarshaller(
                    typedValue.fragments.stationCurrentMetaData,
                    10
                ).a(writer)
            }

            18 -> {
                val typedValue = value as StationListData
                writer.j(
                    StationListData.FIELDS[0],
                    typedValue.audioBroadcastServices?.let { ResponseMarshaller(it, 2) })
            }

            19 -> {
                val fields = ServiceNode.FIELDS
                val typedValue = value as ServiceNode
                writer.l(fields[0], typedValue.typename)
                writer.f(fields[1] as ResponseField.CustomTypeField, typedValue.id)
                FragmentMarshaller(typedValue.fragments.station, 6).a(writer)
            }

            21 -> {
                val typedValue = value as StationNodeData
                writer.j(
                    StationNodeData.FIELDS[0],
                    typedValue.node?.let { ResponseMarshaller(it, 22) })
            }

            22 -> {
                val typedValue = value as StationNode
                writer.l(StationNode.FIELDS[0], typedValue.typename)
                val fragments = typedValue.fragments
                // Both fragments are optional and passed separately, so either may be present
                // without the other.
                writer.g(fragments.station?.let { FragmentMarshaller(it, 6) })
                writer.g(fragments.stationPreviousEpg?.let { FragmentMarshaller(it, 11) })
            }

            24 -> {
                val typedValue = value as TrackingConfigData
                writer.j(
                    TrackingConfigData.FIELDS[0],
                    typedValue.trackingConfig?.let { ResponseMarshaller(it, 25) })
            }

            else -> {
                val fields = TrackingConfig.FIELDS
                val typedValue = value as TrackingConfig
                writer.l(fields[0], typedValue.typename)
                writer.f(fields[1] as ResponseField.CustomTypeField, typedValue.value)
            }
        }
    }

    /**
     * Writes the query variables. Any kind without its own branch is cast to StationQuery.
     */
    override fun b(writer: C0.c_2) {
        when (kind) {
            8 -> {
                val typedValue = value as ProgramQuery
                // startDate is the variable that the epg field of AsMangoBroadcastService binds
                // its day argument to.
                writer.E("id", CustomType.ID, typedValue.id)
                writer.E("startDate", CustomType.MANGODAY, typedValue.startDate)
                // The variable is written only when its b flag is set; otherwise the key is left
                // out. When the flag is set, a null channel reaches G as null.
                if (typedValue.distributionChannel.b) {
                    writer.G(
                        "distributionChannel",
                        (typedValue.distributionChannel.a as TDistributionChannel?)?.rawValue
                    )
                }
            }

            11 -> writer.E("id", CustomType.ID, (value as StationContactQuery).id)

            14 -> {
                val typedValue = value as StationCurrentMetaDataQuery
                writer.E("id", CustomType.ID, typedValue.id)
                if (typedValue.distributionChannel.b) {
                    writer.G(
                        "distributionChannel",
                        (typedValue.distributionChannel.a as TDistributionChannel?)?.rawValue
                    )
                }
            }

            17 -> {
                val typedValue = value as StationListCurrentMetaDataQuery
                // Identical to kind 20 except that FilterInput is built with 0 instead of 1.
                if (typedValue.selectedDistributionChannels.b) {
                    @Suppress("UNCHECKED_CAST")
                    val selectedDistributionChannels =
                        typedValue.selectedDistributionChannels.a as List<TDistributionChannel?>?
                    writer.F(selectedDistributionChannels?.let { FilterInput(0, it) })
                }
                if (typedValue.distributionChannel.b) {
                    writer.G(
                        "distributionChannel",
                        (typedValue.distributionChannel.a as TDistributionChannel?)?.rawValue
                    )
                }
            }

            20 -> {
                val typedValue = value as StationListQuery
                if (typedValue.selectedDistributionChannels.b) {
                    @Suppress("UNCHECKED_CAST")
                    val selectedDistributionChannels =
                        typedValue.selectedDistributionChannels.a as List<TDistributionChannel?>?
                    writer.F(selectedDistributionChannels?.let { FilterInput(1, it) })
                }
                if (typedValue.distributionChannel.b) {
                    writer.G(
                        "distributionChannel",
                        (typedValue.distributionChannel.a as TDistributionChannel?)?.rawValue
                    )
                }
            }

            else -> {
                val typedValue = value as StationQuery
                writer.E("id", CustomType.ID, typedValue.id)
                if (typedValue.distributionChannel.b) {
                    writer.G(
                        "distributionChannel",
                        (typedValue.distributionChannel.a as TDistributionChannel?)?.rawValue
                    )
                }
                // Written straight to the JSON writer, so the cast of writer.d throws if it is not
                // an I2.b_2. Both branches write the name first. A set but null value then takes
                // k(), and a number takes m().
                if (typedValue.previousHours.b) {
                    val previousHours = typedValue.previousHours.a as Int?
                    val jsonWriter = writer.d as I2.b_2
                    if (previousHours == null) {
                        jsonWriter.j("previousHours")
                        jsonWriter.k()
                    } else {
                        jsonWriter.j("previousHours")
                        jsonWriter.m(previousHours)
                    }
                }
            }
        }
    }
}
