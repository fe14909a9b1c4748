/*
 * FragmentMarshaller writes an already-parsed GraphQL response object back through an Apollo
 * ResponseWriter, using the integer kind to choose which concrete type the untyped value is cast
 * to and which field array supplies the ResponseField keys. Each branch writes __typename first,
 * then scalars, custom scalars, lists and nested objects in field-array order. Nested objects and
 * inline fragments are written by building another FragmentMarshaller with a different kind, so
 * this one class walks the whole object tree recursively. Lists go through separate list writer
 * objects, and some nested objects through a Marshaller that takes a value and a number.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

/** Writes [value] with the response fields of the type selected by [kind]. */
class FragmentMarshaller(
  val value: Any?,
  val kind: Int
) : ResponseFieldMarshaller {
  /**
   * A kind that does not match the runtime type of value makes the cast in its branch throw
   * ClassCastException, and a null value fails the same cast, because every branch casts to a
   * non-null type.
   */
  override fun marshal(writer: ResponseWriter) {
    // Kinds are wired to each other by number: Station's highlights uses 5, which is the
    // Highlights branch, and BroadcastEventDetails uses 20 and 21. Renumbering any branch means
    // updating every FragmentMarshaller(it, n) call that targets it.
    when (kind) {
      0 -> {
        // Each write takes the field at the same position in the class's field array, so the indexes
        // must follow that array's order. An array shorter than the highest index used throws
        // IndexOutOfBoundsException.
        val fields = ExtraData.FIELDS
        val data = value as ExtraData
        writer.writeString(fields[0], data.__typename)
        writer.writeList(fields[1], data.items, ExtraDataItemsWriter)
      }
      1 -> {
        val fields = AudiothekUrls.fields
        val data = value as AudiothekUrls
        writer.writeString(fields[0], data.__typename)
        writer.writeList(fields[1], data.nodes, LabelledNodeListMarshaller)
      }
      2 -> {
        val fields = BroadcastEventDetails.fields
        val data = value as BroadcastEventDetails
        writer.writeString(fields[0], data.__typename)
        // writeCustom accepts only a CustomTypeField, so the field at that index is cast first. If
        // the array declares a different field type at that position, the cast throws
        // ClassCastException before anything is written.
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.id)
        writer.writeCustom(fields[2] as ResponseField.CustomTypeField, data.start)
        writer.writeCustom(fields[3] as ResponseField.CustomTypeField, data.end)
        writer.writeBoolean(fields[4], data.isReliveEnabled)
        writer.writeList(fields[5], data.excludedTimeRanges, ExcludedTimeRangeListMarshaller)
        // With ?.let, a null publicationOf passes null to writeObject instead of skipping the
        // field. A non-null value is written by recursing with kind 20, which in turn recurses
        // into 4 for the image and 14 for the programme fragment.
        writer.writeObject(fields[6], data.publicationOf?.let { FragmentMarshaller(it, 20) })
        writer.writeObject(fields[7], data.trackingInfos?.let { FragmentMarshaller(it, 21) })
      }
      3 -> {
        val fields = Image2.fields
        val data = value as Image2
        writer.writeString(fields[0], data.__typename)
        writer.writeString(fields[1], data.url)
        // Image2 crops go through CropListMarshaller, while ImageWithCrops in kind 4 uses
        // CropUrlListMarshaller. The two image types are not interchangeable even though their
        // first two fields match.
        writer.writeList(fields[2], data.crops, CropListMarshaller)
      }
      4 -> {
        val fields = ImageWithCrops.fields
        val data = value as ImageWithCrops
        writer.writeString(fields[0], data.__typename)
        writer.writeString(fields[1], data.url)
        writer.writeList(fields[2], data.crops, CropUrlListMarshaller)
      }
      5 -> {
        val fields = Highlights.FIELDS
        val data = value as Highlights
        writer.writeString(fields[0], data.__typename)
        writer.writeString(fields[1], data.title)
        writer.writeList(fields[2], data.teasers, HighlightsListWriter)
      }
      6 -> {
        val fields = Station.FIELDS
        val data = value as Station
        writer.writeString(fields[0], data.__typename)
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.id)
        writer.writeString(fields[2], data.slug)
        writer.writeString(fields[3], data.name)
        writer.writeString(fields[4], data.brandingColor)
        writer.writeCustom(fields[5] as ResponseField.CustomTypeField, data.colors)
        // The logo is written by kind 27, which sends orientation as its raw string.
        writer.writeObject(fields[6], data.logo?.let { FragmentMarshaller(it, 27) })
        writer.writeString(fields[7], data.logoSquareLightUrl)
        writer.writeString(fields[8], data.logoSquareDarkUrl)
        // Each livestream element is written by StationListWriter.
        writer.writeList(fields[9], data.livestreams, StationListWriter)
        // Kind 29 has no branch of its own, so it falls into the else branch and is written as
        // TrackingInfos with only __typename and pageVars.
        writer.writeObject(fields[10], data.trackingInfos?.let { FragmentMarshaller(it, 29) })
        writer.writeObject(fields[11], data.highlights?.let { FragmentMarshaller(it, 5) })
        // The stationCurrentMetaData fragment is marshalled into the same writer, not nested, so
        // its fields sit beside Station's own. This includes a second __typename write taken from
        // StationCurrentMetaData.FIELDS[0].
        FragmentMarshaller(data.fragments.stationCurrentMetaData, 10).marshal(writer)
      }
      7 -> {
        val fields = AsMangoBroadcastService.responseFields
        val data = value as AsMangoBroadcastService
        writer.writeString(fields[0], data.__typename)
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.id)
        writer.writeString(fields[2], data.name)
        writer.writeString(fields[3], data.url)
        writer.writeString(fields[4], data.slug)
        // This type uses Marshaller numbers 1 and 4 for frequencies and contacts, while
        // StationContact uses 0 and 3 for the same-named properties. The numbers belong to the
        // owning type and must not be swapped.
        writer.writeObject(fields[5], data.broadcastDistributionFrequencies?.let { Marshaller(it, 1) })
        writer.writeObject(fields[6], data.contacts?.let { Marshaller(it, 4) })
        writer.writeString(fields[7], data.description)
        writer.writeList(fields[8], data.socialMediaAccounts, AsMangoSocialMediaAccountsWriter)
        writer.writeList(fields[9], data.currentEpg, AsMangoCurrentEpgsWriter)
      }
      8 -> {
        val fields = StationContact.FIELDS
        val data = value as StationContact
        writer.writeString(fields[0], data.__typename)
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.id)
        writer.writeString(fields[2], data.name)
        writer.writeString(fields[3], data.url)
        writer.writeString(fields[4], data.slug)
        writer.writeObject(fields[5], data.broadcastDistributionFrequencies?.let { Marshaller(it, 0) })
        writer.writeObject(fields[6], data.contacts?.let { Marshaller(it, 3) })
        writer.writeString(fields[7], data.description)
        writer.writeList(fields[8], data.socialMediaAccounts, StationContactSocialMediaAccountsWriter)
        // The inline fragment is null unless the contact is an AsMangoBroadcastService. When
        // present, kind 7 writes the shared leading fields again from its own array and adds
        // currentEpg.
        writer.writeFragment(data.asMangoBroadcastService?.let { FragmentMarshaller(it, 7) })
      }
      9 -> {
        val fields = AsMangoBroadcastService2.RESPONSE_FIELDS
        val data = value as AsMangoBroadcastService2
        writer.writeString(fields[0], data.__typename)
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.id)
        writer.writeCustom(fields[2] as ResponseField.CustomTypeField, data.lastNewsDate)
        writer.writeCustom(fields[3] as ResponseField.CustomTypeField, data.lastWeatherDate)
        writer.writeCustom(fields[4] as ResponseField.CustomTypeField, data.lastTrafficDate)
        writer.writeList(fields[5], data.webcamUrls, AsMangoWebcamUrlsWriter)
        writer.writeObject(fields[6], data.fallbackTeaserImage?.let { Marshaller(it, 10) })
        // currentEpg uses AsMangoCurrentEpgWriter here, while kind 7 uses
        // AsMangoCurrentEpgsWriter.
        writer.writeList(fields[7], data.currentEpg, AsMangoCurrentEpgWriter)
      }
      10 -> {
        val fields = StationCurrentMetaData.FIELDS
        val data = value as StationCurrentMetaData
        writer.writeString(fields[0], data.__typename)
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.id)
        writer.writeCustom(fields[2] as ResponseField.CustomTypeField, data.lastNewsDate)
        writer.writeCustom(fields[3] as ResponseField.CustomTypeField, data.lastWeatherDate)
        writer.writeCustom(fields[4] as ResponseField.CustomTypeField, data.lastTrafficDate)
        writer.writeList(fields[5], data.webcamUrls, WebcamUrlsWriter)
        writer.writeObject(fields[6], data.fallbackTeaserImage?.let { Marshaller(it, 9) })
        // Station reaches this branch through kind 10, then kind 9 when the fragment is present.
        // Kind 9 repeats the metadata fields and adds currentEpg, with its fallback image under
        // Marshaller number 10 instead of 9.
        writer.writeFragment(data.asMangoBroadcastService?.let { FragmentMarshaller(it, 9) })
      }
      11 -> {
        val fields = StationPreviousEpg.FIELDS
        val data = value as StationPreviousEpg
        writer.writeString(fields[0], data.__typename)
        writer.writeList(fields[1], data.previousEpg, PreviousEpgWriter)
      }
      12 -> {
        val data = value as Item
        writer.writeString(Item.FIELDS[0], data.__typename)
        // Item writes only its typename, then flattens its element fragment through kind 24. That
        // branch may go on to write the news or music sub-fragment.
        FragmentMarshaller(data.fragments.element, 24).marshal(writer)
      }
      13 -> {
        val fields = BroadcastEventInfo.FIELDS
        val data = value as BroadcastEventInfo
        writer.writeString(fields[0], data.__typename)
        writer.writeObject(fields[1], data.extraData?.let { FragmentMarshaller(it, 0) })
        // The BroadcastEventMetaData fragment has no kind of its own. Its three fields are written
        // inline here with its own field array, into the same object as BroadcastEventInfo's
        // fields.
        val metaData = data.fragments.broadcastEventMetaData
        val metaDataFields = BroadcastEventMetaData.FIELDS
        writer.writeString(metaDataFields[0], metaData.__typename)
        writer.writeObject(metaDataFields[1], metaData.broadcastSeries?.let { FragmentMarshaller(it, 15) })
        // The series goes through 15, then 1, then LabelledNodeListMarshaller. The event goes
        // through 2, which reaches 20 and 21.
        writer.writeObject(metaDataFields[2], metaData.broadcastEvent?.let { FragmentMarshaller(it, 2) })
      }
      14 -> {
        val fields = MangoProgramme.fields
        val data = value as MangoProgramme
        writer.writeString(fields[0], data.__typename)
        writer.writeString(fields[1], data.kicker)
        writer.writeString(fields[2], data.title)
        writer.writeString(fields[3], data.description)
        // MangoProgramme images use kind 3 (Image2), while PublicationOf images use kind 4
        // (ImageWithCrops).
        writer.writeObject(fields[4], data.image?.let { FragmentMarshaller(it, 3) })
        writer.writeString(fields[5], data.canonicalUrl)
      }
      15 -> {
        val fields = BroadcastSeries.fields
        val data = value as BroadcastSeries
        writer.writeString(fields[0], data.__typename)
        writer.writeObject(fields[1], data.audiothekURLS?.let { FragmentMarshaller(it, 1) })
      }
      // No call in this class creates kinds 16 to 19, 6, 8, 11 to 13, 26 or 28. These branches run
      // only for marshallers constructed with those kinds directly.
      16 -> {
        val fields = Crop.fields
        val data = value as Crop
        writer.writeString(fields[0], data.__typename)
        writer.writeString(fields[1], data.url)
      }
      17 -> {
        val fields = CropUrl.fields
        val data = value as CropUrl
        writer.writeString(fields[0], data.__typename)
        writer.writeString(fields[1], data.url)
      }
      18 -> {
        val fields = ExcludedTimeRange.fields
        val data = value as ExcludedTimeRange
        writer.writeString(fields[0], data.__typename)
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.start)
        // Start and end are both custom scalars, so each array entry at 1 and 2 must be a
        // CustomTypeField.
        writer.writeCustom(fields[2] as ResponseField.CustomTypeField, data.end)
      }
      19 -> {
        val fields = LabelledNode.fields
        val data = value as LabelledNode
        writer.writeString(fields[0], data.__typename)
        writer.writeString(fields[1], data.url)
        writer.writeString(fields[2], data.label)
      }
      20 -> {
        val fields = PublicationOf.FIELDS
        val data = value as PublicationOf
        writer.writeString(fields[0], data.__typename)
        writer.writeString(fields[1], data.kicker)
        writer.writeString(fields[2], data.title)
        writer.writeString(fields[3], data.description)
        writer.writeObject(fields[4], data.image?.let { FragmentMarshaller(it, 4) })
        writer.writeFragment(data.asMangoProgramme?.let { FragmentMarshaller(it, 14) })
      }
      21 -> {
        val fields = TrackingInfos3.FIELDS
        val data = value as TrackingInfos3
        writer.writeString(fields[0], data.__typename)
        // pageVars and mediaVars are custom scalars; kind 21 differs from the else branch only by
        // the extra mediaVars field.
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.pageVars)
        writer.writeCustom(fields[2] as ResponseField.CustomTypeField, data.mediaVars)
      }
      22 -> {
        val fields = AsMusicElement.FIELDS
        val data = value as AsMusicElement
        writer.writeString(fields[0], data.__typename)
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.guid)
        writer.writeCustom(fields[2] as ResponseField.CustomTypeField, data.start)
        writer.writeInt(fields[3], data.duration)
        writer.writeString(fields[4], data.title)
        // The enum is sent as its rawValue. classType is dereferenced without ?., unlike Logo's
        // orientation, so a null here would be a failure and not a null field.
        writer.writeString(fields[5], data.classType.rawValue)
        writer.writeString(fields[6], data.performer)
        writer.writeString(fields[7], data.composer)
      }
      23 -> {
        val fields = AsNewsElement.FIELDS
        val data = value as AsNewsElement
        writer.writeString(fields[0], data.__typename)
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.guid)
        writer.writeCustom(fields[2] as ResponseField.CustomTypeField, data.start)
        // Duration goes through writeInt; the guid and start before it are custom scalars.
        writer.writeInt(fields[3], data.duration)
        writer.writeString(fields[4], data.title)
        writer.writeString(fields[5], data.classType.rawValue)
        writer.writeString(fields[6], data.author)
      }
      24 -> {
        val fields = Element.FIELDS
        val data = value as Element
        writer.writeString(fields[0], data.__typename)
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.guid)
        writer.writeCustom(fields[2] as ResponseField.CustomTypeField, data.start)
        writer.writeInt(fields[3], data.duration)
        writer.writeString(fields[4], data.title)
        writer.writeString(fields[5], data.classType.rawValue)
        // Both fragments are offered in turn, news first. Each one is null unless the element is
        // of that subtype, so normally at most one adds fields.
        writer.writeFragment(data.asNewsElement?.let { FragmentMarshaller(it, 23) })
        writer.writeFragment(data.asMusicElement?.let { FragmentMarshaller(it, 22) })
      }
      25 -> {
        val fields = Image3.FIELDS
        val data = value as Image3
        writer.writeString(fields[0], data.__typename)
        // Image3 carries only a URL and has no crops list, which sets it apart from kinds 3 and 4.
        writer.writeString(fields[1], data.url)
      }
      26 -> {
        val data = value as Livestream
        writer.writeString(Livestream.FIELDS[0], data.__typename)
        val stream = data.fragments.stream
        val streamFields = Stream.FIELDS
        writer.writeString(streamFields[0], stream.__typename)
        writer.writeString(streamFields[1], stream.title)
        writer.writeString(streamFields[2], stream.distributionChannel)
        writer.writeString(streamFields[3], stream.url)
        writer.writeString(streamFields[4], stream.reliveUrl)
        // Livestream writes its typename and then the Stream fragment's fields directly
        // into the same writer, with no nesting.
        writer.writeObject(streamFields[5], stream.trackingInfos?.let { Marshaller(it, 12) })
      }
      27 -> {
        val fields = Logo.FIELDS
        val data = value as Logo
        writer.writeString(fields[0], data.__typename)
        writer.writeString(fields[1], data.url)
        // A null orientation writes a null string instead of failing.
        writer.writeString(fields[2], data.orientation?.rawValue)
      }
      28 -> {
        val fields = Teaser.FIELDS
        val data = value as Teaser
        writer.writeString(fields[0], data.__typename)
        writer.writeString(fields[1], data.topline)
        writer.writeString(fields[2], data.title)
        writer.writeString(fields[3], data.description)
        // Teaser images are written with kind 25 (Image3).
        writer.writeObject(fields[4], data.image?.let { FragmentMarshaller(it, 25) })
        writer.writeString(fields[5], data.url)
      }
      else -> {
        // The else branch catches every kind outside 0 to 28, including negatives, so an invalid
        // kind is not rejected. It fails with ClassCastException unless value happens to be a
        // TrackingInfos.
        val fields = TrackingInfos.FIELDS
        val data = value as TrackingInfos
        writer.writeString(fields[0], data.__typename)
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, data.pageVars)
      }
    }
  }
}
