/*
 * Rebuilds one of several parcelable value types from a Parcel, with the int field a choosing the
 * type. createFromParcel and newArray switch on the same indices, so one creator instance builds
 * both single objects and arrays of the type it stands for; indices 0 to 27 each pick a type and
 * any other value falls back to ParcelImpl. Inside each branch the reads must follow exactly the
 * order in which that type's fields were written, since a Parcel is read sequentially and a
 * shifted read gives wrong values or throws.
 */
package androidx.databinding

import android.content.Intent
import android.content.IntentSender
import android.media.MediaDescription
import android.media.session.MediaSession
import android.net.Uri
import android.os.BadParcelableException
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.os.ResultReceiver
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.media3.session.legacy.MediaSessionCompat
import androidx.media3.session.legacy.ParcelableVolumeInfo
import androidx.media3.session.legacy.PlaybackStateCompat
import androidx.versionedparcelable.ParcelImpl
import coil.memory.MemoryCache
import com.google.android.material.badge.BadgeState
import com.smarteist.autoimageslider.IndicatorView.draw.data.PositionSavedState
import de.br.radio.ui.intro.IntroData
import remote.RemoteCallback
import remote.RemoteCallbackProxy
import remote.RemoteConstants
import session.BundleHelper
import java.util.Locale
import java.util.Objects

// Shared creator for several parcelable types, selected by [a]
class l_2(
    @JvmField val a: Int
) : Parcelable.Creator<Any?> {

    /**
     * Branches 5 and 20 hand parcel straight to the platform MediaDescription creator; every other
     * branch dereferences it with !!, so a null parcel throws NullPointerException there.
     */
    override fun createFromParcel(parcel: Parcel?): Any? {
        when (this.a) {
            0 -> {
                // The nested value is resolved with this class's loader, and a null written in its
                // place comes back as null inside the wrapper.
                return ObservableParcelable(parcel!!.readParcelable<Parcelable>(l_2::class.java.classLoader))
            }
            1 -> {
                // Layout is the key string, a pair count, then that many key and value strings; a
                // count of 2 reads four more strings. The map is presized to the count, a
                // duplicate key keeps its later value, and any null string throws through !!.
                val string: String = parcel!!.readString()!!
                val int = parcel.readInt()
                val linkedHashMap = LinkedHashMap<String, String>(int)
                for (index in 0 until int) {
                    linkedHashMap[parcel.readString()!!] = parcel.readString()!!
                }
                return MemoryCache.Key(string, linkedHashMap)
            }
            2 -> {
                val state = BadgeState.State(0)
                state.v = 255
                state.x = -2
                state.y = -2
                state.z = -2
                state.L = true
                state.c = parcel!!.readInt()
                // Nullable boxed fields go through readSerializable, so a written null stays null
                // after the cast, while a value of another type throws ClassCastException.
                state.d = parcel.readSerializable() as Int?
                state.e = parcel.readSerializable() as Int?
                state.f = parcel.readSerializable() as Int?
                state.g = parcel.readSerializable() as Int?
                state.p = parcel.readSerializable() as Int?
                state.s = parcel.readSerializable() as Int?
                state.u = parcel.readSerializable() as Int?
                state.v = parcel.readInt()
                // readString may return null, so w, G and H can be null.
                state.w = parcel.readString()
                state.x = parcel.readInt()
                state.y = parcel.readInt()
                state.z = parcel.readInt()
                state.G = parcel.readString()
                state.H = parcel.readString()
                state.I = parcel.readInt()
                // U is read before S and T, and L, F and V come last; this order must match the
                // writer field by field.
                state.K = parcel.readSerializable() as Int?
                state.M = parcel.readSerializable() as Int?
                state.N = parcel.readSerializable() as Int?
                state.O = parcel.readSerializable() as Int?
                state.P = parcel.readSerializable() as Int?
                state.Q = parcel.readSerializable() as Int?
                state.R = parcel.readSerializable() as Int?
                state.U = parcel.readSerializable() as Int?
                state.S = parcel.readSerializable() as Int?
                state.T = parcel.readSerializable() as Int?
                state.L = parcel.readSerializable() as Boolean?
                state.F = parcel.readSerializable() as Locale?
                state.V = parcel.readSerializable() as Boolean?
                return state
            }
            3 -> {
                // The three ints are read after the constructor has taken the parcel, so they must
                // follow whatever that constructor consumes.
                val obj = PositionSavedState(parcel!!)
                obj.c = parcel.readInt()
                obj.d = parcel.readInt()
                obj.e = parcel.readInt()
                return obj
            }
            4 -> {
                return MediaBrowserCompat.MediaItem(parcel!!)
            }
            5 -> {
                return MediaDescriptionCompat.a(MediaDescription.CREATOR.createFromParcel(parcel))
            }
            6 -> {
                return MediaMetadataCompat(parcel!!)
            }
            7 -> {
                // Style is read before value, matching the constructor's argument order.
                val style = parcel!!.readInt()
                val value = parcel.readFloat()
                return RatingCompat(style, value)
            }
            8 -> {
                val resultCode: Int = parcel!!.readInt()
                // An int presence flag comes before the intent: any nonzero value means an Intent
                // follows, and 0 gives a null intent without reading further.
                return ActivityResult(resultCode, (if (parcel.readInt() != 0) Intent.CREATOR.createFromParcel(parcel) else null) as Intent?)
            }
            9 -> {
                // The IntentSender is required and !! throws if a null was written, while the
                // Intent may be null; flag values are read before the flag mask.
                val nonNullParcelable = parcel!!.readParcelable<Parcelable?>(
                    IntentSender::class.java.classLoader
                )!!
                val intent = parcel.readParcelable<Intent>(
                    Intent::class.java.classLoader
                )
                val mFlagsValues: Int = parcel.readInt()
                val mFlagsMask: Int = parcel.readInt()
                return IntentSenderRequest(nonNullParcelable as IntentSender, intent, mFlagsValues, mFlagsMask)
            }
            10 -> {
                // The boolean is stored as an int and only 1 counts as true, so a stored 2 reads
                // as false.
                return ObservableBoolean(parcel!!.readInt() == 1)
            }
            11 -> {
                return ObservableByte(parcel!!.readByte())
            }
            12 -> {
                // Char and short are stored as ints and narrowed, keeping the low 16 bits; 65541
                // becomes 5 as a Short.
                return ObservableChar(parcel!!.readInt().toChar())
            }
            13 -> {
                return ObservableDouble(parcel!!.readDouble())
            }
            14 -> {
                return ObservableFloat(parcel!!.readFloat())
            }
            15 -> {
                return ObservableInt(parcel!!.readInt())
            }
            16 -> {
                return ObservableLong(parcel!!.readLong())
            }
            17 -> {
                return ObservableShort(parcel!!.readInt().toShort())
            }
            18 -> {
                // Kotlin evaluates arguments left to right, so the reads run string, int, string.
                return IntroData(parcel!!.readString(), parcel.readInt(), parcel.readString())
            }
            19 -> {
                return androidx.media3.session.legacy.MediaBrowserCompat.MediaItem(parcel!!)
            }
            20 -> {
                // !! throws if the platform creator yields null; the compat description is then
                // built from the platform one's fields.
                val platformDescription: MediaDescription? = MediaDescription.CREATOR.createFromParcel(parcel)
                val mediaId: String? = platformDescription!!.mediaId
                val title = platformDescription.title
                val subtitle = platformDescription.subtitle
                val description = platformDescription.description
                val iconBitmap = platformDescription.iconBitmap
                val iconUri = platformDescription.iconUri
                var bundle = platformDescription.extras
                if (bundle != null) {
                    // Calling isEmpty forces the extras to unparcel, so a bad entry fails here;
                    // the error is logged and the extras are dropped instead of failing later.
                    BundleHelper.prepareBundle(bundle)
                    try {
                        bundle.isEmpty()
                    } catch (unused: BadParcelableException) {
                        Log
                            .e(
                                "MediaSessionCompat",
                                "Could not unparcel the data."
                            )
                        bundle = null
                    }
                }
                // Working on a copy means the key removals below leave the platform description's
                // extras untouched.
                var bundle2 =
                    if (bundle != null) Bundle(bundle) else null
                var parcelable: Parcelable? = null
                // A media URI stored in the extras takes precedence. If those extras hold only the
                // URI and the null-bundle flag (size 2), they become null; otherwise both helper
                // keys are removed, so {MEDIA_URI, "x"} leaves just {"x"}.
                if (bundle2 != null && bundle2.getParcelable<Parcelable?>(
                        "android.support.v4.media.description.MEDIA_URI"
                    ).also { parcelable = it } != null
                ) {
                    if (bundle2.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                        && bundle2.size() == 2
                    ) {
                        bundle2 = null
                    } else {
                        bundle2.remove("android.support.v4.media.description.MEDIA_URI")
                        bundle2.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                    }
                }
                // With no URI in the extras, the platform description's own media URI is used.
                if (parcelable == null) {
                    parcelable = platformDescription.mediaUri
                }
                val descriptionCompat = androidx.media3.session.legacy.MediaDescriptionCompat(
                    mediaId, title, subtitle, description, iconBitmap, iconUri, bundle2,
                    parcelable as Uri?
                )
                descriptionCompat.v = platformDescription
                return descriptionCompat
            }
            21 -> {
                return androidx.media3.session.legacy.MediaMetadataCompat(parcel!!)
            }
            22 -> {
                return MediaSessionCompat.QueueItem(parcel!!)
            }
            23 -> {
                // The token is read with a null class loader, and requireNonNull throws
                // NullPointerException when a null token was written.
                return MediaSessionCompat.Token(Objects.requireNonNull(parcel!!.readParcelable<MediaSession.Token?>(
                    null
                )), null)
            }
            24 -> {
                val parcelableVolumeInfo = ParcelableVolumeInfo()
                // The fields are read in the order c, e, f, g, d, which must mirror the writer.
                parcelableVolumeInfo.c = parcel!!.readInt()
                parcelableVolumeInfo.e = parcel.readInt()
                parcelableVolumeInfo.f = parcel.readInt()
                parcelableVolumeInfo.g = parcel.readInt()
                parcelableVolumeInfo.d = parcel.readInt()
                return parcelableVolumeInfo
            }
            25 -> {
                return PlaybackStateCompat(parcel!!)
            }
            26 -> {
                val resultReceiver = ResultReceiver()
                // A null binder leaves the callback null. A local interface that is a
                // RemoteCallback is used directly, otherwise the binder is wrapped in a proxy.
                val readStrongBinder = parcel!!.readStrongBinder()
                var remoteCallback: RemoteCallback? = null
                val value = RemoteConstants.VALUE
                if (readStrongBinder != null) {
                    val localInterface = readStrongBinder.queryLocalInterface(RemoteCallback.DESCRIPTOR)
                    if (localInterface != null &&
                        localInterface is RemoteCallback
                    ) {
                        remoteCallback = localInterface
                    } else {
                        val proxy = RemoteCallbackProxy()
                        proxy.binder = readStrongBinder
                        remoteCallback = proxy
                    }
                }
                resultReceiver.c = remoteCallback
                return resultReceiver
            }
            27 -> {
                // A single int holds the whole requirements value.
                return Requirements(parcel!!.readInt())
            }
            else -> {
                // Any index outside 0 to 27, including negative ones, lands here.
                return ParcelImpl(parcel!!)
            }
        }
    }

    /**
     * Uses the same indices as createFromParcel; a negative size makes arrayOfNulls throw
     * NegativeArraySizeException.
     */
    override fun newArray(size: Int): Array<out Any?>? {
        when (this.a) {
            0 -> {
                return arrayOfNulls<ObservableParcelable<*>>(size)
            }
            1 -> {
                return arrayOfNulls<MemoryCache.Key>(size)
            }
            2 -> {
                return arrayOfNulls<BadgeState.State>(size)
            }
            3 -> {
                return arrayOfNulls<PositionSavedState>(size)
            }
            4 -> {
                return arrayOfNulls<MediaBrowserCompat.MediaItem>(size)
            }
            5 -> {
                return arrayOfNulls<MediaDescriptionCompat>(size)
            }
            6 -> {
                return arrayOfNulls<MediaMetadataCompat>(size)
            }
            7 -> {
                return arrayOfNulls<RatingCompat>(size)
            }
            8 -> {
                return arrayOfNulls<ActivityResult>(size)
            }
            9 -> {
                return arrayOfNulls<IntentSenderRequest>(size)
            }
            10 -> {
                return arrayOfNulls<ObservableBoolean>(size)
            }
            11 -> {
                return arrayOfNulls<ObservableByte>(size)
            }
            12 -> {
                return arrayOfNulls<ObservableChar>(size)
            }
            13 -> {
                return arrayOfNulls<ObservableDouble>(size)
            }
            14 -> {
                return arrayOfNulls<ObservableFloat>(size)
            }
            15 -> {
                return arrayOfNulls<ObservableInt>(size)
            }
            16 -> {
                return arrayOfNulls<ObservableLong>(size)
            }
            17 -> {
                return arrayOfNulls<ObservableShort>(size)
            }
            18 -> {
                return arrayOfNulls<IntroData>(size)
            }
            19 -> {
                return arrayOfNulls<androidx.media3.session.legacy.MediaBrowserCompat.MediaItem>(size)
            }
            20 -> {
                return arrayOfNulls<androidx.media3.session.legacy.MediaDescriptionCompat>(size)
            }
            21 -> {
                return arrayOfNulls<androidx.media3.session.legacy.MediaMetadataCompat>(size)
            }
            22 -> {
                return arrayOfNulls<MediaSessionCompat.QueueItem>(size)
            }
            23 -> {
                return arrayOfNulls<MediaSessionCompat.Token>(size)
            }
            24 -> {
                return arrayOfNulls<ParcelableVolumeInfo>(size)
            }
            25 -> {
                return arrayOfNulls<PlaybackStateCompat>(size)
            }
            26 -> {
                return arrayOfNulls<ResultReceiver>(size)
            }
            27 -> {
                return arrayOfNulls<Requirements>(size)
            }
            else -> {
                // Mirrors the ParcelImpl fallback in createFromParcel, so out-of-range indices
                // still give a matching array type.
                return arrayOfNulls<ParcelImpl>(size)
            }
        }
    }
}
