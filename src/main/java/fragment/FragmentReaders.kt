/*
 * Each read function fills one fragment class by indexing that class's FIELDS array, so every
 * index here must match the field's position there. Nested objects are handed to reader lambdas
 * and fragments go through readFragment. readStation calls readStationCurrentMetaData and
 * readStationPreviousEpg calls readBroadcastEvent for each entry, so these readers nest rather
 * than needing a call order.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader
import java.util.ArrayList

// Builds the fragment models from the fields of a GraphQL response.
object FragmentReaders {
    /**
     * __typename and the metadata fragment are forced with !!, so a missing value throws
     * NullPointerException; extraData stays nullable.
     */
    fun readBroadcastEvent(reader: ResponseReader) = fragment.BroadcastEventInfo(
        __typename = reader.readString(fragment.BroadcastEventInfo.FIELDS[0])!!,
        extraData = reader.readObject(fragment.BroadcastEventInfo.FIELDS[1]) { BroadcastEventExtraDataMapper(it) },
        fragments = BroadcastEventMetaDataFragments(
            broadcastEventMetaData = reader.readFragment(fragment.BroadcastEventMetaDataFragments.FIELDS[0]) {
                BroadcastEventMetaDataMapper(it)
            }!!
        )
    )

    /**
     * Only __typename, id and the current metadata fragment are forced non-null. A null
     * livestreams list stays null, but a null element in it throws, and the result is copied into
     * an ArrayList.
     */
    fun readStation(reader: ResponseReader) = fragment.Station(
        __typename = reader.readString(fragment.Station.FIELDS[0])!!,
        id = reader.readCustomType<String>(fragment.Station.FIELDS[1] as ResponseField.CustomTypeField)!!,
        slug = reader.readString(fragment.Station.FIELDS[2]),
        name = reader.readString(fragment.Station.FIELDS[3]),
        brandingColor = reader.readString(fragment.Station.FIELDS[4]),
        colors = reader.readCustomType<String>(fragment.Station.FIELDS[5] as ResponseField.CustomTypeField),
        logo = reader.readObject(fragment.Station.FIELDS[6]) { StationLogoReader(it) },
        logoSquareLightUrl = reader.readString(fragment.Station.FIELDS[7]),
        logoSquareDarkUrl = reader.readString(fragment.Station.FIELDS[8]),
        livestreams = reader.readList(fragment.Station.FIELDS[9]) { item ->
            item.readObject { StationLivestreamReader(it) }
        }?.map({ it!! })?.toCollection(ArrayList()),
        trackingInfos = reader.readObject(fragment.Station.FIELDS[10]) { StationTrackingInfosReader(it) },
        highlights = reader.readObject(fragment.Station.FIELDS[11]) { StationHighlightsReader(it) },
        fragments = Fragments(
            stationCurrentMetaData = reader.readFragment(fragment.Fragments.FIELDS[0]) {
                // Reuses readStationCurrentMetaData for the fragment; a null result throws at the
                // !! below.
                fragment.FragmentReaders.readStationCurrentMetaData(it)
            }!!
        )
    )

    /**
     * socialMediaAccounts follows the same null rules as livestreams, while
     * asMangoBroadcastService is read through readFragment and may be null.
     */
    fun readStationContact(reader: ResponseReader) = fragment.StationContact(
        __typename = reader.readString(fragment.StationContact.FIELDS[0])!!,
        id = reader.readCustomType<String>(fragment.StationContact.FIELDS[1] as ResponseField.CustomTypeField)!!,
        name = reader.readString(fragment.StationContact.FIELDS[2]),
        url = reader.readString(fragment.StationContact.FIELDS[3]),
        slug = reader.readString(fragment.StationContact.FIELDS[4]),
        broadcastDistributionFrequencies = reader.readObject(fragment.StationContact.FIELDS[5]) {
            StationContactBroadcastDistributionFrequenciesReader(it)
        },
        contacts = reader.readObject(fragment.StationContact.FIELDS[6]) { StationContactContactsReader(it) },
        description = reader.readString(fragment.StationContact.FIELDS[7]),
        socialMediaAccounts = reader.readList(fragment.StationContact.FIELDS[8]) { item ->
            item.readObject { StationContactSocialMediaAccountReader(it) }
        }?.map({ it!! })?.toCollection(ArrayList()),
        asMangoBroadcastService = reader.readFragment(fragment.StationContact.FIELDS[9]) {
            StationContactAsMangoBroadcastServiceReader(it)
        }
    )

    /**
     * The casts to CustomTypeField hold because FIELDS indices 1 to 4 are built with
     * forCustomType. The dates are typed Any, so their runtime type depends on the adapter
     * registered for CustomType.DATETIME. Like livestreams, webcamUrls rejects null elements.
     */
    fun readStationCurrentMetaData(reader: ResponseReader) = fragment.StationCurrentMetaData(
        __typename = reader.readString(fragment.StationCurrentMetaData.FIELDS[0])!!,
        id = reader.readCustomType<String>(fragment.StationCurrentMetaData.FIELDS[1] as ResponseField.CustomTypeField)!!,
        lastNewsDate = reader.readCustomType<Any>(fragment.StationCurrentMetaData.FIELDS[2] as ResponseField.CustomTypeField),
        lastWeatherDate = reader.readCustomType<Any>(fragment.StationCurrentMetaData.FIELDS[3] as ResponseField.CustomTypeField),
        lastTrafficDate = reader.readCustomType<Any>(fragment.StationCurrentMetaData.FIELDS[4] as ResponseField.CustomTypeField),
        webcamUrls = reader.readList(fragment.StationCurrentMetaData.FIELDS[5]) { item ->
            item.readString()
        }?.map({ it!! })?.toCollection(ArrayList()),
        fallbackTeaserImage = reader.readObject(fragment.StationCurrentMetaData.FIELDS[6]) {
            FallbackTeaserImageReader(it) as FallbackTeaserImage
        },
        asMangoBroadcastService = reader.readFragment(fragment.StationCurrentMetaData.FIELDS[7]) {
            // FIELDS[7] has a MangoBroadcastService type condition, so for any other type name
            // readFragment returns null without calling this lambda.
            AsMangoBroadcastServiceReader(it) as AsMangoBroadcastService2
        }
    )

    /**
     * The list is described by StationPreviousEpg.FIELDS[1]. No !! is applied to its elements, so
     * null entries are allowed, matching List<PreviousEpg?>. Each entry reads
     * PreviousEpg.FIELDS[0] for its type name.
     */
    fun readStationPreviousEpg(reader: ResponseReader) = fragment.StationPreviousEpg(
        __typename = reader.readString(fragment.StationPreviousEpg.FIELDS[0])!!,
        previousEpg = reader.readList(fragment.StationPreviousEpg.FIELDS[1]) { item ->
            item.readObject { epgReader ->
                fragment.PreviousEpg(
                    __typename = epgReader.readString(fragment.PreviousEpg.FIELDS[0])!!,
                    fragments = fragment.BroadcastEventFragments(
                        broadcastEvent = epgReader.readFragment(fragment.BroadcastEventFragments.FIELDS[0]) {
                            // Reuses readBroadcastEvent for each entry; a null fragment throws at
                            // the !! below.
                            fragment.FragmentReaders.readBroadcastEvent(it)
                        }!!
                    )
                )
            }
        }
    )
}
