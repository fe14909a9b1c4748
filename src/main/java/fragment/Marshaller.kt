/*
 * Writes response objects back out through an Apollo ResponseWriter, one field at a time. marshal
 * picks a branch from kind, casts data to that branch's class, and writes each property against
 * the descriptor at the same index in that class's field array, so the order of those arrays is
 * part of the contract. Nested objects are written by handing the child value to a new Marshaller
 * or a FragmentMarshaller, either as a separate object or into the same writer.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

// Writes the fields of data; kind selects the data class being written.
class Marshaller(val data: Any, val kind: Int) : ResponseFieldMarshaller {
    /**
     * If kind does not match the runtime class of data, the cast throws ClassCastException before
     * anything is written for that branch.
     */
    override fun marshal(writer: ResponseWriter) {
        // Any kind outside 0 to 11, including negative values, falls through to the else branch
        // and is treated as TrackingInfos2.
        when (kind) {
            0 -> {
                val fields = BroadcastDistributionFrequencies.responseFields
                val value = data as BroadcastDistributionFrequencies
                writer.writeString(fields[0], value.__typename)
                writer.writeString(fields[1], value.url)
            }
            1 -> {
                val fields = BroadcastDistributionFrequencies1.responseFields
                val value = data as BroadcastDistributionFrequencies1
                writer.writeString(fields[0], value.__typename)
                writer.writeString(fields[1], value.url)
            }
            2 -> {
                val fields = BroadcastEvent.responseFields
                val value = data as BroadcastEvent
                writer.writeString(fields[0], value.__typename)
                // writeCustom takes a CustomTypeField, hence the cast. The cast succeeds only
                // while BroadcastEvent declares id with forCustomType.
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, value.id)
            }
            // Kinds 3 and 4 write the same six properties and differ only in the class cast to and
            // the field array read.
            3 -> {
                val fields = Contacts.responseFields
                val value = data as Contacts
                writer.writeString(fields[0], value.__typename)
                writer.writeString(fields[1], value.calloutMessage)
                writer.writeString(fields[2], value.hotline)
                writer.writeString(fields[3], value.email)
                writer.writeString(fields[4], value.whatsapp)
                writer.writeString(fields[5], value.telegram)
            }
            4 -> {
                val fields = Contacts1.responseFields
                val value = data as Contacts1
                writer.writeString(fields[0], value.__typename)
                writer.writeString(fields[1], value.calloutMessage)
                writer.writeString(fields[2], value.hotline)
                writer.writeString(fields[3], value.email)
                writer.writeString(fields[4], value.whatsapp)
                writer.writeString(fields[5], value.telegram)
            }
            5 -> {
                val fields = CurrentEpg.responseFields
                val value = data as CurrentEpg
                writer.writeString(fields[0], value.__typename)
                val broadcastEvent = value.broadcastEvent
                // A null broadcastEvent writes a null object. Otherwise a nested Marshaller with
                // kind 2 writes it as a BroadcastEvent.
                writer.writeObject(fields[1], if (broadcastEvent != null) Marshaller(broadcastEvent, 2) else null)
            }
            6 -> {
                val fields = SocialMediaAccount.responseFields
                val value = data as SocialMediaAccount
                writer.writeString(fields[0], value.__typename)
                // service is written as its rawValue string, and a null service writes null.
                writer.writeString(fields[1], value.service?.rawValue)
                writer.writeString(fields[2], value.label)
                writer.writeString(fields[3], value.url)
            }
            7 -> {
                val fields = SocialMediaAccount1.responseFields
                val value = data as SocialMediaAccount1
                writer.writeString(fields[0], value.__typename)
                writer.writeString(fields[1], value.service?.rawValue)
                writer.writeString(fields[2], value.label)
                writer.writeString(fields[3], value.url)
            }
            8 -> {
                val typenameField = CurrentEpg2.FIELDS[0]
                val value = data as CurrentEpg2
                writer.writeString(typenameField, value.typename)
                // Only __typename comes from this class. The broadcast event's marshaller writes the
                // remaining fields to the same writer.
                FragmentMarshaller(value.fragments.broadcastEventInfo, 13).marshal(writer)
            }
            9 -> {
                val fields = FallbackTeaserImage.FIELDS
                val value = data as FallbackTeaserImage
                writer.writeString(fields[0], value.typename)
                writer.writeString(fields[1], value.url)
            }
            10 -> {
                val fields = FallbackTeaserImage1.FIELDS
                val value = data as FallbackTeaserImage1
                writer.writeString(fields[0], value.typename)
                writer.writeString(fields[1], value.url)
            }
            11 -> {
                val typenameField = PreviousEpg.FIELDS[0]
                val value = data as PreviousEpg
                writer.writeString(typenameField, value.__typename)
                // As in kind 8, only __typename is written here, and the rest of the event's
                // fields come from the fragment marshaller on the same writer.
                FragmentMarshaller(value.fragments.broadcastEvent, 13).marshal(writer)
            }
            else -> {
                val fields = TrackingInfos2.FIELDS
                val value = data as TrackingInfos2
                writer.writeString(fields[0], value.__typename)
                // Both pageVars and mediaVars go through writeCustom, so entries 1 and 2 of
                // TrackingInfos2.FIELDS must be custom-type fields or the casts fail.
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, value.pageVars)
                writer.writeCustom(fields[2] as ResponseField.CustomTypeField, value.mediaVars)
            }
        }
    }
}
