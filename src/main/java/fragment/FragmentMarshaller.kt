package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import serialization.FieldWriter

/** Writes [value] with the response fields of the type selected by [kind]. */
class FragmentMarshaller(
  val value: Any?,
  val kind: Int
) : ResponseFieldMarshaller {
  /**
   * Kinds 0 to 28 each have their own branch; every other kind, negative or above 28, falls to the
   * else branch. Each branch casts value before writing anything, so a value that does not match
   * its kind throws ClassCastException and nothing is written for it.
   */
  override fun a(writer: FieldWriter) {
    when (kind) {
      0 -> {
        // Each write takes the field at the same position in RESPONSE_FIELDS, so the indexes here
        // must follow that array's order. An array shorter than the highest index used throws
        // IndexOutOfBoundsException.
        val fields = ExtraData.RESPONSE_FIELDS
        val data = value as ExtraData
        writer.writeString(fields[0], data.typename)
        // The list marshaller is a shared singleton, applied to each element of items in turn.
        writer.writeList(fields[1], data.items, `BroadcastEvent$ExtraData$marshaller$1$1`.INSTANCE)
      }
      1 -> {
        val fields = AudiothekUrls.RESPONSE_FIELDS
        val data = value as AudiothekUrls
        writer.writeString(fields[0], data.typename)
        writer.writeList(fields[1], data.nodes, `BroadcastEventMetaData$AudiothekURLS$marshaller$1$1`.INSTANCE)
      }
      2 -> {
        val fields = BroadcastEventDetails.RESPONSE_FIELDS
        val data = value as BroadcastEventDetails
        writer.writeString(fields[0], data.typename)
        // This cast throws ClassCastException unless the field at this index is a custom-scalar
        // field.
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.id)
        writer.writeCustom(fields[2] as ResponseField.CustomTypeField, data.start)
        writer.writeCustom(fields[3] as ResponseField.CustomTypeField, data.end)
        writer.writeBoolean(fields[4], data.isReliveEnabled)
        writer.writeList(fields[5], data.excludedTimeRanges, `BroadcastEventMetaData$BroadcastEvent$marshaller$1$1`.INSTANCE)
        // A null property passes null to writeObject; otherwise a nested marshaller of kind 20
        // writes the object.
        writer.writeObject(fields[6], data.publicationOf?.let { FragmentMarshaller(it, 20) })
        writer.writeObject(fields[7], data.trackingInfos?.let { FragmentMarshaller(it, 21) })
      }
      3 -> {
        val fields = Image2.RESPONSE_FIELDS
        val data = value as Image2
        writer.writeString(fields[0], data.typename)
        writer.writeString(fields[1], data.url)
        writer.writeList(fields[2], data.crops, `BroadcastEventMetaData$Image$marshaller$1$1`.INSTANCE)
      }
      4 -> {
        val fields = ImageWithCrops.RESPONSE_FIELDS
        val data = value as ImageWithCrops
        writer.writeString(fields[0], data.typename)
        writer.writeString(fields[1], data.url)
        writer.writeList(fields[2], data.crops, `BroadcastEventMetaData$Image1$marshaller$1$1`.INSTANCE)
      }
      5 -> {
        val fields = Highlights.RESPONSE_FIELDS
        val data = value as Highlights
        writer.writeString(fields[0], data.typename)
        writer.writeString(fields[1], data.title)
        writer.writeList(fields[2], data.teasers, `Station$Highlights$marshaller$1$1`.INSTANCE)
      }
      6 -> {
        val fields = Station.RESPONSE_FIELDS
        val data = value as Station
        writer.writeString(fields[0], data.typename)
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.id)
        writer.writeString(fields[2], data.slug)
        writer.writeString(fields[3], data.name)
        writer.writeString(fields[4], data.brandingColor)
        writer.writeCustom(fields[5] as ResponseField.CustomTypeField, data.colors)
        writer.writeObject(fields[6], data.logo?.let { FragmentMarshaller(it, 27) })
        writer.writeString(fields[7], data.logoSquareLightUrl)
        writer.writeString(fields[8], data.logoSquareDarkUrl)
        writer.writeList(fields[9], data.livestreams, `Station$marshaller$1$1`.INSTANCE)
        // Kind 29 has no branch of its own, so this goes through the else branch as TrackingInfos.
        // Only typename and pageVars are written, unlike kind 21, which also writes mediaVars.
        writer.writeObject(fields[10], data.trackingInfos?.let { FragmentMarshaller(it, 29) })
        writer.writeObject(fields[11], data.highlights?.let { FragmentMarshaller(it, 5) })
        // The metadata fragment is written straight into the same writer with no field of its own,
        // so its fields sit beside the station's. The fragment must be non-null, because kind 10
        // casts a null value and throws.
        FragmentMarshaller(data.fragments.stationCurrentMetaData, 10).a(writer)
      }
      7 -> {
        val fields = AsMangoBroadcastService.RESPONSE_FIELDS
        val data = value as AsMangoBroadcastService
        writer.writeString(fields[0], data.typename)
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.id)
        writer.writeString(fields[2], data.name)
        writer.writeString(fields[3], data.url)
        writer.writeString(fields[4], data.slug)
        writer.writeObject(fields[5], data.broadcastDistributionFrequencies?.let { ObjectMarshaller(it, 1) })
        writer.writeObject(fields[6], data.contacts?.let { ObjectMarshaller(it, 4) })
        writer.writeString(fields[7], data.description)
        writer.writeList(fields[8], data.socialMediaAccounts, `StationContact$AsMangoBroadcastService$marshaller$1$1`.INSTANCE)
        writer.writeList(fields[9], data.currentEpg, `StationContact$AsMangoBroadcastService$marshaller$1$2`.INSTANCE)
      }
      8 -> {
        val fields = StationContact.RESPONSE_FIELDS
        val data = value as StationContact
        writer.writeString(fields[0], data.typename)
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.id)
        writer.writeString(fields[2], data.name)
        writer.writeString(fields[3], data.url)
        writer.writeString(fields[4], data.slug)
        writer.writeObject(fields[5], data.broadcastDistributionFrequencies?.let { ObjectMarshaller(it, 0) })
        writer.writeObject(fields[6], data.contacts?.let { ObjectMarshaller(it, 3) })
        writer.writeString(fields[7], data.description)
        writer.writeList(fields[8], data.socialMediaAccounts, `StationContact$marshaller$1$1`.INSTANCE)
        // The inline fragment goes through writeFragment rather than under a field. When the
        // property is absent, null is passed instead.
        writer.writeFragment(data.asMangoBroadcastService?.let { FragmentMarshaller(it, 7) })
      }
      9 -> {
        val fields = AsMangoBroadcastService2.RESPONSE_FIELDS
        val data = value as AsMangoBroadcastService2
        writer.writeString(fields[0], data.typename)
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.id)
        writer.writeCustom(fields[2] as ResponseField.CustomTypeField, data.lastNewsDate)
        writer.writeCustom(fields[3] as ResponseField.CustomTypeField, data.lastWeatherDate)
        writer.writeCustom(fields[4] as ResponseField.CustomTypeField, data.lastTrafficDate)
        writer.writeList(fields[5], data.webcamUrls, `StationCurrentMetaData$AsMangoBroadcastService$marshaller$1$1`.INSTANCE)
        writer.writeObject(fields[6], data.fallbackTeaserImage?.let { ObjectMarshaller(it, 10) })
        writer.writeList(fields[7], data.currentEpg, `StationCurrentMetaData$AsMangoBroadcastService$marshaller$1$2`.INSTANCE)
      }
      10 -> {
        val fields = StationCurrentMetaData.RESPONSE_FIELDS
        val data = value as StationCurrentMetaData
        writer.writeString(fields[0], data.typename)
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.id)
        writer.writeCustom(fields[2] as ResponseField.CustomTypeField, data.lastNewsDate)
        writer.writeCustom(fields[3] as ResponseField.CustomTypeField, data.lastWeatherDate)
        writer.writeCustom(fields[4] as ResponseField.CustomTypeField, data.lastTrafficDate)
        writer.writeList(fields[5], data.webcamUrls, `StationCurrentMetaData$marshaller$1$1`.INSTANCE)
        writer.writeObject(fields[6], data.fallbackTeaserImage?.let { ObjectMarshaller(it, 9) })
        // Kind 10 is also reached inline from a station (kind 6), so this nested kind 9 output
        // ends up inside the station's output too.
        writer.writeFragment(data.asMangoBroadcastService?.let { FragmentMarshaller(it, 9) })
      }
      11 -> {
        val fields = StationPreviousEpg.RESPONSE_FIELDS
        val data = value as StationPreviousEpg
        writer.writeString(fields[0], data.typename)
        writer.writeList(fields[1], data.previousEpg, `StationPreviousEpg$marshaller$1$1`.INSTANCE)
      }
      12 -> {
        val data = value as Item
        writer.writeString(Item.RESPONSE_FIELDS[0], data.typename)
        // Item writes only its typename itself. The rest comes from its Element fragment, written
        // inline as kind 24, which needs a non-null fragment.
        FragmentMarshaller(data.fragments.item, 24).a(writer)
      }
      13 -> {
        val fields = BroadcastEventInfo.RESPONSE_FIELDS
        val data = value as BroadcastEventInfo
        writer.writeString(fields[0], data.typename)
        writer.writeObject(fields[1], data.extraData?.let { FragmentMarshaller(it, 0) })
        // The metadata fragment is written field by field here instead of through a kind of its
        // own. Its typename and objects therefore go into the same writer as BroadcastEventInfo's
        // fields.
        val metaData = data.fragments.broadcastEventMetaData
        val metaDataFields = BroadcastEventMetaData.RESPONSE_FIELDS
        writer.writeString(metaDataFields[0], metaData.typename)
        writer.writeObject(metaDataFields[1], metaData.broadcastSeries?.let { FragmentMarshaller(it, 15) })
        writer.writeObject(metaDataFields[2], metaData.broadcastEvent?.let { FragmentMarshaller(it, 2) })
      }
      14 -> {
        val fields = MangoProgramme.RESPONSE_FIELDS
        val data = value as MangoProgramme
        writer.writeString(fields[0], data.typename)
        writer.writeString(fields[1], data.kicker)
        writer.writeString(fields[2], data.title)
        writer.writeString(fields[3], data.description)
        writer.writeObject(fields[4], data.image?.let { FragmentMarshaller(it, 3) })
        writer.writeString(fields[5], data.canonicalUrl)
      }
      15 -> {
        val fields = BroadcastSeries.RESPONSE_FIELDS
        val data = value as BroadcastSeries
        writer.writeString(fields[0], data.typename)
        writer.writeObject(fields[1], data.audiothekUrls?.let { FragmentMarshaller(it, 1) })
      }
      16 -> {
        val fields = Crop.RESPONSE_FIELDS
        val data = value as Crop
        writer.writeString(fields[0], data.typename)
        writer.writeString(fields[1], data.url)
      }
      17 -> {
        val fields = CropUrl.RESPONSE_FIELDS
        val data = value as CropUrl
        writer.writeString(fields[0], data.typename)
        writer.writeString(fields[1], data.url)
      }
      18 -> {
        val fields = ExcludedTimeRange.RESPONSE_FIELDS
        val data = value as ExcludedTimeRange
        writer.writeString(fields[0], data.typename)
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.start)
        writer.writeCustom(fields[2] as ResponseField.CustomTypeField, data.end)
      }
      19 -> {
        val fields = LabelledNode.RESPONSE_FIELDS
        val data = value as LabelledNode
        writer.writeString(fields[0], data.typename)
        writer.writeString(fields[1], data.url)
        writer.writeString(fields[2], data.label)
      }
      20 -> {
        val fields = PublicationOf.RESPONSE_FIELDS
        val data = value as PublicationOf
        writer.writeString(fields[0], data.typename)
        writer.writeString(fields[1], data.kicker)
        writer.writeString(fields[2], data.title)
        writer.writeString(fields[3], data.description)
        writer.writeObject(fields[4], data.image?.let { FragmentMarshaller(it, 4) })
        writer.writeFragment(data.asMangoProgramme?.let { FragmentMarshaller(it, 14) })
      }
      21 -> {
        val fields = TrackingInfos3.RESPONSE_FIELDS
        val data = value as TrackingInfos3
        writer.writeString(fields[0], data.typename)
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.pageVars)
        writer.writeCustom(fields[2] as ResponseField.CustomTypeField, data.mediaVars)
      }
      22 -> {
        val fields = AsMusicElement.RESPONSE_FIELDS
        val data = value as AsMusicElement
        writer.writeString(fields[0], data.typename)
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.guid)
        writer.writeCustom(fields[2] as ResponseField.CustomTypeField, data.start)
        writer.writeInt(fields[3], data.duration)
        writer.writeString(fields[4], data.title)
        // classType is non-null here and is written as its raw string.
        writer.writeString(fields[5], data.classType.rawValue)
        writer.writeString(fields[6], data.performer)
        writer.writeString(fields[7], data.composer)
      }
      23 -> {
        val fields = AsNewsElement.RESPONSE_FIELDS
        val data = value as AsNewsElement
        writer.writeString(fields[0], data.typename)
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.guid)
        writer.writeCustom(fields[2] as ResponseField.CustomTypeField, data.start)
        writer.writeInt(fields[3], data.duration)
        writer.writeString(fields[4], data.title)
        writer.writeString(fields[5], data.classType.rawValue)
        writer.writeString(fields[6], data.author)
      }
      24 -> {
        val fields = Element.RESPONSE_FIELDS
        val data = value as Element
        writer.writeString(fields[0], data.typename)
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.guid)
        writer.writeCustom(fields[2] as ResponseField.CustomTypeField, data.start)
        writer.writeInt(fields[3], data.duration)
        writer.writeString(fields[4], data.title)
        writer.writeString(fields[5], data.classType.rawValue)
        // Each inline fragment whose property is null is passed as null. Both calls always run, so
        // neither, one or both subtypes can be written.
        writer.writeFragment(data.asNewsElement?.let { FragmentMarshaller(it, 23) })
        writer.writeFragment(data.asMusicElement?.let { FragmentMarshaller(it, 22) })
      }
      25 -> {
        val fields = Image3.RESPONSE_FIELDS
        val data = value as Image3
        writer.writeString(fields[0], data.typename)
        writer.writeString(fields[1], data.url)
      }
      26 -> {
        val data = value as Livestream
        writer.writeString(Livestream.RESPONSE_FIELDS[0], data.typename)
        val trackingInfos2 = data.fragments.trackingInfos2
        val trackingFields = TrackingInfos2.RESPONSE_FIELDS
        writer.writeString(trackingFields[0], trackingInfos2.typename)
        writer.writeString(trackingFields[1], trackingInfos2.title)
        writer.writeString(trackingFields[2], trackingInfos2.url)
        writer.writeString(trackingFields[3], trackingInfos2.format)
        writer.writeString(trackingFields[4], trackingInfos2.quality)
        // Livestream writes its typename and then the TrackingInfos2 fragment's fields directly
        // into the same writer, with no nesting.
        writer.writeObject(trackingFields[5], trackingInfos2.details?.let { ObjectMarshaller(it, 12) })
      }
      27 -> {
        val fields = Logo.RESPONSE_FIELDS
        val data = value as Logo
        writer.writeString(fields[0], data.typename)
        writer.writeString(fields[1], data.url)
        // orientation is nullable, so an absent value writes null rather than a raw string.
        writer.writeString(fields[2], data.orientation?.rawValue)
      }
      28 -> {
        val fields = Teaser.RESPONSE_FIELDS
        val data = value as Teaser
        writer.writeString(fields[0], data.typename)
        writer.writeString(fields[1], data.topline)
        writer.writeString(fields[2], data.title)
        writer.writeString(fields[3], data.description)
        writer.writeObject(fields[4], data.image?.let { FragmentMarshaller(it, 25) })
        writer.writeString(fields[5], data.url)
      }
      else -> {
        // This branch handles every kind not listed above, including kind 29 and any out-of-range
        // value.
        val fields = TrackingInfos.RESPONSE_FIELDS
        val data = value as TrackingInfos
        writer.writeString(fields[0], data.typename)
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.pageVars)
      }
    }
  }
}
