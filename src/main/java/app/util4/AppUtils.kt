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

import androidx.compose.animation.core.b0_2
import androidx.compose.foundation.gestures.Y_2
import androidx.compose.foundation.text.input.internal.j_2
import androidx.compose.runtime.collection.e_2
import androidx.compose.ui.graphics.vector.f_2
import androidx.compose.ui.text.M_2
import androidx.compose.ui.text.q_2

import com.google.android.gms.tasks.Task
import com.google.android.material.internal.C_2

import coroutines.SuspendBlock

import de.br.radio.R
import de.br.radio.audio.prefs.StationColorMapType
import de.br.radio.audio.prefs.StationColorPrefs
import de.br.radio.audio.prefs.StationType
import de.br.radio.ui.station.children.highlight.HighlightDependencies

import app.di.DataComponent

import headers.HeaderListBuilder

import io.piano.android.analytics.z_2

import navigation.NavigatorName
import navigation.NavigatorNames

import preference.PreferenceFiles

import session.MediaControllerProxy

import support.CoroutineSupport

import tracing.TraceApi29

import typing.TypeReference

import undo.UndoEntry

import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.CancellationException

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.m_2

abstract class AppUtils {

    abstract fun contains(key: androidx.compose.ui.modifier.h): Boolean

    abstract fun get(key: androidx.compose.ui.modifier.h): Any?

    companion object {


        @JvmField
        var isTagEnabledMethod: Method? = null

        @JvmStatic
        fun notifyTextChange(
            undoManager: Y_2,
            currentValue: androidx.compose.foundation.text.input.f_2,
            newValue: androidx.compose.foundation.text.input.f_2,
            oldValue: Y_2,
            recordSelectionChanges: Boolean
        ) {
            // With more than one change, a whole-text snapshot is recorded at index 0 and never
            // merged with the last entry.
            val changes = oldValue.d as e_2<*>
            val changeCount = changes.e
            // If we have multiple changes, then record a snapshot instead of the diff
            if (changeCount > 1) {
                undoManager.A(
                    UndoEntry(
                        index = 0,
                        oldText = currentValue.d.toString(),
                        newText = newValue.d.toString(),
                        oldSelection = currentValue.e,
                        newSelection = newValue.e,
                        mergeWithLast = false
                    )
                )
                return
            }

            // Zero changes records nothing.
            if (changeCount == 1) {
                val oldEdit = changes.c[0] as j_2
                val oldEditRange = q_2.b(oldEdit.c, oldEdit.d)

                val newEdit = (oldValue.d as e_2<*>).c[0] as j_2
                val newEditRange = q_2.b(newEdit.a, newEdit.b)

                if (M_2.c(oldEditRange) && M_2.c(newEditRange)) {
                    return
                }
                undoManager.A(
                    UndoEntry(
                        index = M_2.f(oldEditRange),
                        oldText = q_2.n(oldEditRange, currentValue),
                        newText = q_2.n(newEditRange, newValue),
                        oldSelection = currentValue.e,
                        newSelection = newValue.e,
                        mergeWithLast = recordSelectionChanges,
                    )
                )
            }
        }

        // A failure while creating or starting the coroutine is passed to completion and also
        // rethrown.
        @JvmStatic
        fun launchCoroutine(
            block: SuspendBlock,
            receiver: kotlinx.coroutines.a_2<*>,
            completion: kotlinx.coroutines.a_2<*>
        ) {
            try {
                val intercepted = CoroutineSupport.intercepted(
                    CoroutineSupport.createCoroutine(receiver, completion, block)
                )
                kotlinx.coroutines.internal.a_2.j(Unit, intercepted, null)
                return
            } catch (t: Throwable) {
                completion.resumeWith(Result.failure(t))
                throw t
            }
        }

        @JvmField
        var traceTag: Long = 0

        // x goes into the high 32 bits and y into the low. Masking y stops a negative y from
        // overwriting x's half. x=1, y=2 gives 0x0000000100000002.
        @JvmStatic
        fun packIntPair(
            x: Int,
            y: Int
        ): Long = ((y.toLong() and 0xFFFFFFFFL) or x.toLong().shl(32))

        // Halves each 32-bit half independently, keeping its sign: 0x0000000A00000006 becomes
        // 0x0000000500000003.
        @JvmStatic
        fun shiftLongHalves(v: Long): Long =
            ((v shl 32 shr 33) and 0xFFFFFFFFL) or (v shr 33 shl 32)


        // Each 32-bit half is converted to a float and replaced by its IEEE bits, so a half of 1
        // becomes 0x3F800000.
        @JvmStatic
        fun rawFloatBits(v: Long): Long {
            val high = v shr 32
            val highBits = high.toInt().toFloat().toRawBits().toLong() shl 32

            val low = v and 0xFFFFFFFFL
            val lowBits = low.toInt().toFloat().toRawBits().toLong() and 0xFFFFFFFFL

            return highBits or lowBits
        }

        @JvmStatic
        suspend fun awaitTask(task: Task<*>): Any? {
            if (!task.isComplete) {
                return suspendCancellableCoroutine<Any?> { cont ->

                    task.addOnCompleteListener(kotlinx.coroutines.tasks.a_2.c, C_2(cont, 22))
                }
            }

            // A failed task throws its exception before cancellation is checked.
            task.exception?.let {
                throw it
            }

            if (task.isCanceled) {
                throw CancellationException("Task $task was cancelled normally.")
            }

            return task.result
        }

        @JvmStatic
        fun beginTraceSection(sectionName: String) {
            // Names longer than 127 characters are cut to 127.
            val concisedSection = if (sectionName.length >= 127)
                sectionName.substring(0, 127) else sectionName

            Trace.beginSection(concisedSection)
        }

        @JvmStatic
        fun isTraceEnabled(): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                TraceApi29.isEnabled()
            } else {
                try {
                    // The field and method are looked up once and cached; if the lookup fails it
                    // is retried on each call.
                    if (isTagEnabledMethod == null) {
                        val field: Field =
                            Trace::class.java.getField("TRACE_TAG_APP")

                        traceTag = field.getLong(null)

                        isTagEnabledMethod = Trace::class.java.getMethod(
                            "isTagEnabled",
                            java.lang.Long.TYPE
                        )
                    }
                    isTagEnabledMethod!!.invoke(null, traceTag) as Boolean
                } catch (e: Exception) {
                    // Exceptions thrown by isTagEnabled itself propagate, unwrapped when they are
                    // a RuntimeException. Reflection failures are logged and give false.
                    if (e is InvocationTargetException) {
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        throw RuntimeException(cause)
                    }
                    Log.v(
                        "Trace",
                        "Unable to call isTagEnabled via reflection",
                        e
                    )
                    false
                }
            }
        }

        // Exponent -1023 covers zero and subnormals, whose bits are shifted left once. Otherwise
        // the implicit leading bit is added, so 1.0 gives 0x10000000000000.
        @JvmStatic
        fun doubleMantissa(value: Double): Long {
            com.google.common.base.q_2.i(isNormal(value), "not a normal value")
            val exponent: Int = Math.getExponent(value)
            val bits: Long = java.lang.Double.doubleToRawLongBits(value)
            val mantissa =
                bits and 0xFFFFFFFFFFFFFL
            return if (exponent == -1023) {  // subnormal
                mantissa shl 1
            } else {  // normal
                mantissa or 0x10000000000000L
            }
        }

        // True for every finite value, including zero and subnormals; infinities and NaN have
        // exponent 1024.
        @JvmStatic
        fun isNormal(value: Double): Boolean {
            return Math.getExponent(value) <= 1023
        }


        // Returns null when no id is stored or no StationType has that id.
        @JvmStatic
        fun getCurrentStationType(): StationType? {
            val dataComponent: DataComponent = HighlightDependencies.dataComponent
            val context = dataComponent.context()


            val prefs = context.getSharedPreferences(PreferenceFiles.defaultName(context), Context.MODE_PRIVATE)
            val currentStationId = prefs.getString(context.getString(R.string.prefs_current_station_id), null)

            val station = stationTypeById(currentStationId)
            return station
        }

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
            val json = (colorPrefs.preferences.value as SharedPreferences)
                .getString("storage_overview_color_prefs", null)
            val mapType: TypeReference<*> = StationColorMapType()
            val gson = colorPrefs.gson.value as com.google.gson.c_2
            val colors = gson.c(json, TypeReference<Any>(mapType.type)) as Map<*, *>?
            if (colors != null) {
                val color = colors[id] as Int?
                if (color != null) {
                    return color
                }
            }
            // Falls back to gray when no color map is stored or it has no entry for this station.
            return Color.GRAY
        }

        @JvmStatic
        fun checkToIndex(
            toIndex: Int,
            size: Int
        ) {
            // toIndex equal to size is allowed, as an exclusive end.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun sendCommand(controller: MediaControllerProxy?) {
            // A null controller does nothing, and a RemoteException is ignored.
            if (controller != null) {
                try {
                    val parcel = Parcel.obtain();
                    try {
                        parcel.writeInterfaceToken("androidx.media3.session.IMediaController");
                        parcel.writeInt(0);
                        // Flag 1 is IBinder.FLAG_ONEWAY, so the call does not wait and needs no
                        // reply parcel.
                        controller.remote.transact(3006, parcel, null, 1);
                    } finally {
                        parcel.recycle();
                    }
                } catch (e: RemoteException) {
                    // ignored
                }
            }
        }

        // Returns false for the listed hop-by-hop headers, compared ignoring case.
        @JvmStatic
        fun isEndToEnd(header: String): Boolean {
            return (!"Connection".equals(header, ignoreCase = true)
                    && !"Keep-Alive".equals(header, ignoreCase = true)
                    && !"Proxy-Authenticate".equals(header, ignoreCase = true)
                    && !"Proxy-Authorization".equals(header, ignoreCase = true)
                    && !"TE".equals(header, ignoreCase = true)
                    && !"Trailers".equals(header, ignoreCase = true)
                    && !"Transfer-Encoding".equals(header, ignoreCase = true)
                    && !"Upgrade".equals(header, ignoreCase = true))
        }


        // Content-Length, Content-Encoding and Content-Type come only from previousHeaders.
        // Previous Warning values starting with "1" are dropped.
        @JvmStatic
        fun combineHeaders(previousHeaders: m_2, newHeaders: m_2): m_2 {
            val httpHeaders = HeaderListBuilder(11, false)
            run {
                var i = 0
                val size = previousHeaders.size
                while (i < size) {
                    val fieldName: String = previousHeaders.e(i)
                    val value: String = previousHeaders.j(i)
                    if ("Warning".equals(fieldName, ignoreCase = true) && value.startsWith("1")) {
                        i++
                        continue  // Drop 100-level freshness warnings.
                    }
                    // Other previous headers are kept if they are hop-by-hop, or if newHeaders.a
                    // returns null for the name.
                    if ("Content-Length".equals(fieldName, ignoreCase = true)
                        || "Content-Encoding".equals(fieldName, ignoreCase = true)
                        || "Content-Type".equals(fieldName, ignoreCase = true)
                        || !isEndToEnd(fieldName)
                        || newHeaders.a(fieldName) == null
                    ) {
                        httpHeaders.add(fieldName, value)
                    }
                    i++
                }
            }
            var i = 0
            val size = newHeaders.size
            while (i < size) {
                val fieldName: String = newHeaders.e(i)
                if ("Content-Length".equals(fieldName, ignoreCase = true)
                    || "Content-Encoding".equals(fieldName, ignoreCase = true)
                    || "Content-Type".equals(fieldName, ignoreCase = true)
                ) {
                    i++
                    continue
                }
                // Hop-by-hop headers of the new set are never copied.
                if (isEndToEnd(fieldName)) {
                    httpHeaders.add(fieldName, newHeaders.j(i))
                }
                i++
            }
            return httpHeaders.build()
        }


        // Not clamped: fraction 0 gives start and 1 gives stop; 10 to 20 at 0.25 gives 12.5.
        @JvmStatic
        fun lerp(
            start: Float,
            stop: Float,
            fraction: Float
        ): Float = (1 - fraction) * start + fraction * stop

        @JvmStatic
        fun createTransitionInspector(
            transition: b0_2<*>
        ): androidx.compose.ui.tooling.animation.c_2 {
            val label = transition.c
            return androidx.compose.ui.tooling.animation.c_2(
                transition,
            )
        }

        @JvmField
        var cachedVector: f_2? = null

        @JvmStatic
        fun asAnalyticsPrefs(
            sharedPreferences: SharedPreferences
        ): z_2 {
            return z_2(sharedPreferences)
        }

        @JvmStatic
        fun putStringList(
            bundle: Bundle,
            key: String,
            value: List<String>
        ) {
            // An ArrayList is passed as is; other lists are copied.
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
            // Stores the key with a null value, so containsKey is true.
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
        fun getNavigatorName(clazz: Class<*>): String {
            // Names are cached per class. A missing or empty annotation value throws
            // IllegalArgumentException, and nothing is cached.
            var name: String? = NavigatorNames.annotationNames.get(clazz) as String?
            if (name == null) {
                val annotation =
                    clazz.getAnnotation(NavigatorName::class.java)
                name = if (annotation != null) annotation.value else null
                require(name != null && name.length > 0) {
                    ("No @Navigator.Name annotation found for "
                            + clazz.simpleName)
                }
                NavigatorNames.annotationNames.put(clazz, name)
            }
            return name!!
        }

        @JvmStatic
        fun replaceSpan(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
            // Only same-type spans covering exactly start to end with SPAN_EXCLUSIVE_EXCLUSIVE are
            // removed, so repeated calls don't stack; other spans stay.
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
            return Math.hypot((b_x - a_x).toDouble(), (b_y - a_y).toDouble()).toFloat()
        }

        @JvmStatic
        fun maxCornerDistance(centerX: Float, centerY: Float, width: Float, height: Float): Float {
            val a = distance(centerX, centerY, 0f, 0f)
            val b = distance(centerX, centerY, width, 0f)
            val c = distance(centerX, centerY, width, height)
            val d = distance(centerX, centerY, 0f, height)
            // Returns the longest distance from the center to a corner; ties go to the later
            // corner. Center (0,0) in a 30 by 40 area gives 50.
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
