/*
 * Static helpers used across the app: packing two ints into one Long and transforming its halves,
 * trace sections, station lookups and station colors read from shared preferences, HTTP header
 * classification, Bundle and span helpers, and plane geometry. getCurrentStationType and
 * getStationColor get their Context from HighlightDependencies.dataComponent, so they depend on
 * that component being available. The other helpers are pure functions of their arguments.
 */
package app.util4

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.os.Trace
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Log


import com.google.android.gms.tasks.Task


import de.br.radio.R
import de.br.radio.audio.prefs.StationColorMapType
import de.br.radio.audio.prefs.StationColorPrefs
import de.br.radio.audio.prefs.StationType
import de.br.radio.ui.station.children.highlight.DataComponentProvider as HighlightDependencies

import app.di.DataComponent




import preferences.DefaultPrefs as PreferenceFiles




import com.google.gson.reflect.TypeToken as TypeReference


import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.CancellationException

import kotlinx.coroutines.suspendCancellableCoroutine


abstract class AppUtils {

    companion object {


        @JvmField
        var isTagEnabledMethod: Method? = null

        @JvmField
        var traceTag: Long = 0

        /**
         * Puts x in the high 32 bits and y in the low 32 bits; masking y keeps a negative y from
         * sign-extending over x, so packIntPair(1, -1) gives 0x00000001FFFFFFFF.
         */
        @JvmStatic
        fun packIntPair(
            x: Int,
            y: Int
        ): Long = ((y.toLong() and 0xFFFFFFFFL) or x.toLong().shl(32))

        /**
         * Halves both packed ints with an arithmetic shift, so each rounds toward negative
         * infinity: halves 6 and -3 become 3 and -2. The low half is first moved to the top so
         * that shr 33 sign-extends from its own bit 31, then it is masked back to 32 bits.
         */
        @JvmStatic
        fun shiftLongHalves(v: Long): Long =
            ((v shl 32 shr 33) and 0xFFFFFFFFL) or (v shr 33 shl 32)


        /**
         * Converts each packed int half to a Float and stores that float's raw IEEE 754 bits in
         * the same half; halves 1 and 2 become 0x3F800000 and 0x40000000.
         */
        @JvmStatic
        fun rawFloatBits(v: Long): Long {
            val high = v shr 32
            val highBits = high.toInt().toFloat().toRawBits().toLong() shl 32

            val low = v and 0xFFFFFFFFL
            // The mask stops the sign bit of a negative float, widened by toLong, from spilling
            // into the high half.
            val lowBits = low.toInt().toFloat().toRawBits().toLong() and 0xFFFFFFFFL

            return highBits or lowBits
        }

        @JvmStatic
        fun beginTraceSection(sectionName: String) {
            // Trace.beginSection rejects names longer than 127 characters, so longer names are cut
            // to their first 127.
            val concisedSection = if (sectionName.length >= 127)
                sectionName.substring(0, 127) else sectionName

            Trace.beginSection(concisedSection)
        }

        @JvmStatic
        fun isNormal(value: Double): Boolean {
            // Math.getExponent returns 1024 only for NaN and infinities and at most 1023
            // otherwise, so this is true for every finite value, including zero and subnormals.
            return Math.getExponent(value) <= 1023
        }


        @JvmStatic
        fun getCurrentStationType(): StationType? {
            val dataComponent: DataComponent = HighlightDependencies.dataComponent
            val context = dataComponent.context()


            val prefs = context.getSharedPreferences(PreferenceFiles.defaultName(context), Context.MODE_PRIVATE)
            // A missing key yields a null id, which stationTypeById matches only against a
            // StationType whose id is null.
            val currentStationId = prefs.getString(context.getString(R.string.prefs_current_station_id), null)

            val station = stationTypeById(currentStationId)
            return station
        }

        @JvmStatic
        fun getStationTypeById(id: String?): StationType? = stationTypeById(id)

        /**
         * Linear search over all StationType values that returns the first whose id equals the
         * argument, or null when none does.
         */
        @JvmStatic
        fun stationTypeById(id: String?): StationType? {
            return StationType.values().find { it.id == id }
        }

        @JvmStatic
        fun stationTypeByTitle(title: String?): StationType? {
            return StationType.values().find { it.title == title }
        }

        @JvmStatic
        fun getStationColor(type: StationType): Int {
            val dataComponent: DataComponent = HighlightDependencies.dataComponent
            val context = dataComponent.context()
            val colorPrefs = StationColorPrefs(context)
            val id = type.id
            // The whole color map is stored as one JSON string; if the key is absent, Gson returns
            // null for the null input and the method falls back to gray.
            val json = (colorPrefs.preferences.value as SharedPreferences)
                .getString("storage_overview_color_prefs", null)
            val mapType: TypeReference<*> = StationColorMapType()
            val gson = colorPrefs.gson.value as com.google.gson.Gson
            val colors = gson.fromJson<Map<*, *>?>(json, mapType.type)
            if (colors != null) {
                // Colors are keyed by station id; an id missing from the map also yields
                // Color.GRAY.
                val color = colors[id] as Int?
                if (color != null) {
                    return color
                }
            }
            return Color.GRAY
        }

        @JvmStatic
        fun checkToIndex(
            toIndex: Int,
            size: Int
        ) {
            // toIndex is exclusive, so it may equal size: with size 5, toIndex 5 passes and 6
            // throws.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun isEndToEnd(header: String): Boolean {
            // False for the listed hop-by-hop header names, compared case-insensitively, so "te"
            // and "CONNECTION" are rejected while every other name counts as end-to-end.
            return (!"Connection".equals(header, ignoreCase = true)
                    && !"Keep-Alive".equals(header, ignoreCase = true)
                    && !"Proxy-Authenticate".equals(header, ignoreCase = true)
                    && !"Proxy-Authorization".equals(header, ignoreCase = true)
                    && !"TE".equals(header, ignoreCase = true)
                    && !"Trailers".equals(header, ignoreCase = true)
                    && !"Transfer-Encoding".equals(header, ignoreCase = true)
                    && !"Upgrade".equals(header, ignoreCase = true))
        }


        /**
         * Not clamped: fraction 0 gives start, 1 gives stop, and values outside 0..1 extrapolate;
         * lerp(10, 20, 0.25) is 0.75*10 + 0.25*20 = 12.5.
         */
        @JvmStatic
        fun lerp(
            start: Float,
            stop: Float,
            fraction: Float
        ): Float = (1 - fraction) * start + fraction * stop

        @JvmStatic
        fun putStringList(
            bundle: Bundle,
            key: String,
            value: List<String>
        ) {
            // Bundle.putStringArrayList needs an ArrayList, so any other List is copied into one,
            // and an ArrayList is stored as it is.
            bundle.putStringArrayList(
                key,
                if (value is ArrayList<String>) value else ArrayList(value)
            )
        }

        @JvmStatic
        fun putNullString(
            bundle: Bundle,
            key: String
        ) {
            // The cast selects the String overload, so the key is stored with a null String value.
            bundle.putString(key, null as String?)
        }

        @JvmStatic
        fun putBundle(
            bundle: Bundle,
            key: String,
            newMap: Bundle
        ) {
            bundle.putBundle(
                    key,
        newMap
                    )
        }



        @JvmStatic
        fun replaceSpan(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
            // getSpans returns spans of the new span's class that overlap start..end. Only those
            // covering exactly that range with exclusive-exclusive flags are removed, so the new
            // span replaces an identical one instead of stacking on it, and other spans of that
            // class stay.
            for (existingSpan in builder.getSpans(start, end, span::class.java)) {
                val existingSpanStart = builder.getSpanStart(existingSpan)
                val existingSpanEnd = builder.getSpanEnd(existingSpan)
                val existingSpanFlags = builder.getSpanFlags(existingSpan)
                if (existingSpanStart == start && existingSpanEnd == end &&
                    existingSpanFlags == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                ) {
                    builder.removeSpan(existingSpan)
                }
            }
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }


        @JvmStatic
        fun distance(a_x: Float, a_y: Float, b_x: Float, b_y: Float): Float {
            // Euclidean distance; hypot avoids overflow while squaring, and distance(0, 0, 3, 4)
            // is 5.
            return Math.hypot((b_x - a_x).toDouble(), (b_y - a_y).toDouble()).toFloat()
        }

        @JvmStatic
        fun maxCornerDistance(centerX: Float, centerY: Float, width: Float, height: Float): Float {
            // The corners are (0,0), (width,0), (width,height) and (0,height).
            val a = distance(centerX, centerY, 0f, 0f)
            val b = distance(centerX, centerY, width, 0f)
            val c = distance(centerX, centerY, width, height)
            val d = distance(centerX, centerY, 0f, height)
            // Picks the largest of the four distances, and ties go to the later corner with the
            // same value. For center (10, 10) in a 40 by 30 box the distances are about 14.1,
            // 31.6, 36.1 and 22.4, so c is returned.
            return if (a > b && a > c && a > d) {
                a
            } else if (b > c && b > d) {
                b
            } else if (c > d) {
                c
            } else {
                d
            }
        }

    }
}
