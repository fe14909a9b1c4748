/*
 * Declares an abstract helper whose subclasses answer edge, margin, offset and velocity questions
 * about a view in a CoordinatorLayout, plus a companion of standalone static utilities. The
 * utilities do arithmetic on two 32-bit values packed into one Long, gather NamedPart entries by
 * dotted path, estimate record sizes, shift text ranges after an edit, build data requests for
 * stream segments and convert time units. Two companion fields, audioManager and closeIcon, hold
 * lazily created objects shared by all callers. The other helpers keep no state and can be called
 * in any order.
 */
package app.dispatch2

import android.content.Context
import android.graphics.Insets
import android.graphics.Point
import android.graphics.Rect
import android.media.AudioManager
import android.os.Build
import android.os.Looper
import android.util.TypedValue
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.WindowMetrics
import androidx.compose.ui.graphics.Q_2
import androidx.compose.ui.graphics.r_2
import androidx.compose.ui.graphics.vector.E_2
import androidx.compose.ui.text.M_2
import androidx.compose.ui.tooling.animation.m_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.cache.CacheReferenceKey
import app.common.ActionLauncher
import app.datasource.DataRequest
import app.datasource.DataRequestBuilder
import app.graphics.VectorPathBuilder
import app.manifest.RequestInfo
import app.manifest.ServerUrl
import app.manifest.StreamRepresentation
import app.navigation.ArgumentType
import app.tasks.DispatchTask
import app.tools.Assertions
import app.tools.ConditionLatch
import app.upload.NamedPart
import app.upload.RequestController
import com.apollographql.apollo.api.p
import com.apollographql.apollo.api.q_2
import org.xmlpull.v1.XmlPullParserException
import java.io.Serializable
import java.math.BigDecimal
import java.util.Collections
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/**
 * Every positional query is left to subclasses. The base class supplies only a no-op prepare and
 * an isActive that answers false.
 */
abstract class ViewHelper {

    open fun prepare() {}

    open fun isActive(): Boolean {
        return false
    }

    abstract fun shouldHide(velocity: Float, view: View): Boolean

    abstract fun reset()

    abstract fun refresh()

    abstract fun updateAdjacentMargin(params: ViewGroup.MarginLayoutParams, margin: Int)

    abstract fun updateSiblingLayoutParams(params: ViewGroup.MarginLayoutParams, left: Int, right: Int)

    abstract fun getAdjacentMargin(params: ViewGroup.MarginLayoutParams): Int

    abstract fun calculateSlideOffset(position: Int): Float

    abstract fun getOppositeMargin(params: ViewGroup.MarginLayoutParams): Int

    abstract fun getSheetEdge(): Int

    abstract fun getExpandedOffset(): Int

    abstract fun getHiddenOffset(): Int

    abstract fun getMinViewPosition(): Int

    abstract fun getOuterEdge(view: View): Int

    abstract fun getParentInnerEdge(parent: CoordinatorLayout): Int

    abstract fun getMaxViewPosition(): Int

    abstract fun isExpandingOutwards(velocity: Float): Boolean

    abstract fun isReleasedCloseToInnerEdge(view: View): Boolean

    abstract fun isSwipeSignificant(velocityX: Float, velocityY: Float): Boolean

    companion object {
        /**
         * Cache read and filled by obtainAudioManager. It is public and mutable, so any caller can
         * replace it.
         */
        @JvmField
        var audioManager: AudioManager? = null

        @JvmField
        var closeIcon: androidx.compose.ui.graphics.vector.f_2? = null

        @JvmStatic
        fun parseAnimation(
            info: androidx.compose.ui.tooling.animation.f_2?
        ): androidx.compose.ui.tooling.animation.a_2? {
            // Returns null without touching info while the a_2.d flag is false. Past that check,
            // info must be non-null or the !! throws NullPointerException.
            if (!androidx.compose.ui.tooling.animation.a_2.d) {
                return null
            }
            if (info!!.a.e() == null) {
                return null
            }
            val clock: m_2 = info.c
            val spec: androidx.compose.animation.core.g_2 = info.b
            val animatable: androidx.compose.animation.core.a_2 = info.a
            return androidx.compose.ui.tooling.animation.a_2(animatable, spec, clock)
        }

        /** Adds an integer offset to a packed float offset. */
        @JvmStatic
        fun plusIntOffset(offset: Long, intOffset: Long): Long {
            // Each Long holds x in its high 32 bits and y in its low 32. In offset the halves are
            // float bit patterns and in intOffset they are signed ints, so (1.5f, 2f) plus (3, -1)
            // gives (4.5f, 1f).
            val x = Float.fromBits((offset shr 32).toInt()) + (intOffset shr 32).toInt()
            val y = Float.fromBits((offset and 0xffffffffL).toInt()) + (intOffset and 0xffffffffL).toInt()
            // y is masked before the OR so that sign extension of its bits cannot overwrite x in
            // the high half.
            return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        }

        /** Collects every upload found in [value] under its dotted [path]. */
        @JvmStatic
        fun collectUploads(value: Any?, path: String, list: ArrayList<Any?>) {
            // A q_2 wrapper is unwrapped through its a field under the same path, and a p value
            // becomes a NamedPart. Any other value that is not an array or collection is ignored.
            if (value is q_2) {
                collectUploads(value.a, path, list)
            } else if (value is p) {
                list.add(NamedPart(path, value))
            } else if (value is Array<*>) {
                var index = 0
                // Only the p elements of an array are kept, and the index counts just those. So
                // [p1, "x", p2] under "files" yields "files.0" and "files.1", and array elements
                // are not recursed into.
                for (upload in value.filterIsInstance<p>()) {
                    val itemPath = "$path.$index"
                    list.add(NamedPart(itemPath, upload))
                    println(itemPath)
                    index++
                }
            } else if (value is Collection<*>) {
                // Collection items are recursed into with their position appended, so nested lists
                // give paths such as "files.1.0".
                value.forEachIndexed { index, item ->
                    val mediaType = RequestController.mediaType
                    collectUploads(item, "$path.$index", list)
                }
            }
        }

        /** Rounds a packed float offset to a packed integer offset. */
        @JvmStatic
        fun roundToIntOffset(offset: Long): Long {
            val x = Math.round(Float.fromBits((offset shr 32).toInt()))
            // Math.round rounds halves upward, so 2.5f gives 3 and -2.5f gives -2. y is masked so
            // that a negative value cannot spill into the x half.
            return (Math.round(Float.fromBits((offset and 0xffffffffL).toInt())).toLong() and 0xffffffffL) or
                (x.toLong() shl 32)
        }

        @JvmStatic
        fun setSelectionCoerced(buffer: androidx.compose.foundation.text.input.e_2, start: Int, end: Int) {
            // Each bound goes separately through ActionLauncher.clamp with 0 and buffer.d.length
            // before q_2.b packs them. The two bounds are not reordered.
            buffer.f(
                androidx.compose.ui.text.q_2.b(
                    ActionLauncher.clamp(start, 0, buffer.d.length),
                    ActionLauncher.clamp(end, 0, buffer.d.length)
                )
            )
        }

        /** Estimates the size in bytes of a record field. */
        @JvmStatic
        fun estimateFieldSize(value: Any?): Int {
            // Fixed costs are 4 for null, 16 for a Boolean and 32 for a BigDecimal. Lists and maps
            // start at 16 and add the estimates of their elements, so [null, true] costs 16 + 4 +
            // 16 = 36.
            val size: Int
            if (value == null) {
                size = 4
            } else if (value is String) {
                // A String costs the size of the array that okio.internal.b_2.d returns for it,
                // with no fixed overhead.
                size = okio.internal.b_2.d(value).size
            } else {
                var baseSize = 16
                if (value is Boolean) {
                    size = 16
                } else if (value is BigDecimal) {
                    size = 32
                } else {
                    var contentSize = 0
                    if (value is List<*>) {
                        for (item in value) {
                            contentSize += estimateFieldSize(item)
                        }
                    } else {
                        // A CacheReferenceKey returns early with the same byte count of its key
                        // plus 16.
                        if (value is CacheReferenceKey) {
                            return okio.internal.b_2.d(value.key).size + 16
                        }
                        // Every other type throws IllegalStateException naming its class.
                        if (value !is Map<*, *>) {
                            val message = "Unknown field type in Record. " + value::class.simpleName
                            throw IllegalStateException(message)
                        }
                        var keysSize = 0
                        for (key in value.keys) {
                            keysSize += estimateFieldSize(key)
                        }
                        // For a map, baseSize becomes 16 plus the summed key sizes before the
                        // values are added, so {null: true} costs 16 + 4 + 16 = 36.
                        baseSize = 16 + keysSize
                        for (item in value.values) {
                            contentSize += estimateFieldSize(item)
                        }
                    }
                    size = baseSize + contentSize
                }
            }
            return size
        }

        /** Packs two ints into one long, [high] in the upper 32 bits. */
        @JvmStatic
        fun packInts(high: Int, low: Int): Long {
            // low is masked so that a negative value cannot set the high bits through sign
            // extension; packInts(1, -1) gives 0x00000001FFFFFFFF.
            return (low.toLong() and 0xffffffffL) or (high.toLong() shl 32)
        }

        /** Moves a text range after the text between [editStart] and [editEnd] was replaced by [newLength] chars. */
        @JvmStatic
        fun adjustRangeAfterEdit(editStart: Int, editEnd: Int, newLength: Int, range: Long): Long {
            var start = M_2.f(range)
            val end = M_2.e(range)
            // A range that ends before the edit starts is returned unchanged.
            if (end < editStart) {
                return range
            }
            var newEnd = editStart
            // The edit lies inside the range, so the end shifts by delta. The start shifts only
            // for a collapsed range, which here means all four positions are equal: inserting 3
            // chars at a cursor at 5 moves it to 8.
            if (start <= editStart && editEnd <= end) {
                val delta = newLength - (editEnd - editStart)
                if (start == end) {
                    start += delta
                }
                newEnd = end + delta
            } else if (start > editStart && end < editEnd) {
                newEnd = editStart + newLength
                start = newEnd
            } else if (start < editEnd) {
                if (editStart < start) {
                    start = editStart + newLength
                    newEnd = newLength - (editEnd - editStart) + end
                }
            } else {
                // The range lies at or after editEnd, so both ends shift by delta: 10..12, after
                // 2..5 is replaced by 1 char, becomes 8..10.
                val delta = newLength - (editEnd - editStart)
                start += delta
                newEnd = end + delta
            }
            return androidx.compose.ui.text.q_2.b(start, newEnd)
        }

        @JvmStatic
        fun buildDataRequest(
            representation: StreamRepresentation,
            baseUri: String,
            range: RequestInfo,
            flags: Int,
            headers: Map<String, String>
        ): DataRequest {
            // httpMethod is fixed at 1. The empty headers and the -1 length set here are replaced
            // below by the given headers and range.length.
            val builder = DataRequestBuilder()
            builder.httpMethod = 1
            builder.headers = Collections.emptyMap()
            builder.length = -1L
            // The request URI resolves range.referenceUri against baseUri, while the fallback key
            // below resolves it against the first entry of representation.baseUrls.
            builder.uri = Assertions.resolveUri(baseUri, range.referenceUri)
            builder.position = range.start
            builder.length = range.length
            val cacheKey = representation.cacheKey()
            // When the representation gives no cache key, baseUrls must hold a ServerUrl at index
            // 0, or the lookup or the cast throws.
            builder.key = cacheKey
                ?: Assertions.resolveUri((representation.baseUrls[0] as ServerUrl).url, range.referenceUri).toString()
            builder.flags = flags
            builder.headers = headers
            return builder.build()
        }

        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun checkArgumentType(
            value: TypedValue?,
            current: ArgumentType?,
            candidate: ArgumentType?,
            currentName: String?,
            candidateName: String?
        ): ArgumentType? {
            // Types are compared by identity. When current is set and differs from candidate,
            // value must be non-null, because its data goes into the message.
            if (current != null && current !== candidate) {
                throw XmlPullParserException(
                    StringBuilder("Type is ").append(currentName).append(" but found ").append(candidateName)
                        .append(": ").append(value!!.data).toString()
                )
            }
            // A set current is kept, and a null current yields candidate.
            return current ?: candidate
        }

        @JvmStatic
        fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            // TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or
            // Long.MAX_VALUE, so 1500 milliseconds converted to seconds gives 1.
            return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
        }

        @JvmStatic
        fun convertTimeUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
        }

        @JvmStatic
        fun toLongArray(serializable: Serializable?): LongArray? {
            // An IntArray is widened into a new LongArray, and a LongArray is returned as the same
            // instance. Any other value, or null, gives null.
            if (serializable is IntArray) {
                val result = LongArray(serializable.size)
                for (i in serializable.indices) {
                    result[i] = serializable[i].toLong()
                }
                return result
            }
            if (serializable is LongArray) {
                return serializable
            }
            return null
        }

        @JvmStatic
        @Synchronized
        fun obtainAudioManager(context: Context): AudioManager {
            val applicationContext = context.applicationContext
            if (applicationContext != null) {
                audioManager = null
            }
            val cached = audioManager
            if (cached != null) {
                return cached
            }
            // Threads without a looper, and the main thread, fetch the service directly below.
            // Other looper threads hand the lookup to the background executor.
            val looper = Looper.myLooper()
            if (looper != null && looper != Looper.getMainLooper()) {
                // Off the main thread: fetch the service on a background executor and wait for it.
                val latch = ConditionLatch()
                Assertions.backgroundExecutor().execute(DispatchTask(1, applicationContext, latch))
                // The caller waits here while still holding this method's lock, then returns
                // whatever audioManager holds. If it is still null, the !! throws
                // NullPointerException.
                latch.block()
                return audioManager!!
            }
            // "audio" is the value of Context.AUDIO_SERVICE, and the result is cached for later
            // calls.
            val systemService = applicationContext.getSystemService("audio") as AudioManager
            audioManager = systemService
            return systemService
        }

        @JvmStatic
        fun obtainCloseIcon(): androidx.compose.ui.graphics.vector.f_2 {
            // The icon is built only on the first call and stored in closeIcon. Later calls return
            // that same instance.
            val cached = closeIcon
            if (cached != null) {
                return cached
            }
            val builder = androidx.compose.ui.graphics.vector.e_2(
                "Filled.Close", 24.0f,
                24.0f, 24.0f, 24.0f, 0L, 0, false, 96
            )
            val emptyPath = E_2.a
            val brush = Q_2(r_2.b)
            val path = VectorPathBuilder(1, false)
            // The twelve points trace the outline of two diagonal bars that cross at (12, 12),
            // forming an X within the 5 to 19 square.
            path.moveTo(19.0f, 6.41f)
            path.lineTo(17.59f, 5.0f)
            path.lineTo(12.0f, 10.59f)
            path.lineTo(6.41f, 5.0f)
            path.lineTo(5.0f, 6.41f)
            path.lineTo(10.59f, 12.0f)
            path.lineTo(5.0f, 17.59f)
            path.lineTo(6.41f, 19.0f)
            path.lineTo(12.0f, 13.41f)
            path.lineTo(17.59f, 19.0f)
            path.lineTo(19.0f, 17.59f)
            path.lineTo(13.41f, 12.0f)
            path.close()
            androidx.compose.ui.graphics.vector.e_2.a(builder, path.nodes, brush)
            val icon = builder.b()
            closeIcon = icon
            return icon
        }

        /** Reads the platform emoji consistency set via reflection; empty when unavailable or malformed. */
        @JvmStatic
        fun getEmojiConsistencySet(): Set<*> {
            try {
                // The method is static, so it is invoked with a null receiver. A missing class or
                // method, a failing call or a result that is not a Set all end in the catch and
                // yield an empty set.
                val result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet")
                    .invoke(null)
                if (result == null) {
                    return Collections.emptySet<Any>()
                }
                val set = result as Set<*>
                for (item in set) {
                    // One element that is not an IntArray empties the whole result instead of
                    // being filtered out.
                    if (item !is IntArray) {
                        return Collections.emptySet<Any>()
                    }
                }
                return set
            } catch (e: Throwable) {
                return Collections.emptySet<Any>()
            }
        }

        /** Returns the usable window size, excluding navigation bars and display cutouts on API 30+. */
        @JvmStatic
        fun getScreenSize(context: Context): Point {
            val point: Point
            if (Build.VERSION.SDK_INT >= 30) {
                val windowManager = context.getSystemService("window") as WindowManager
                val currentWindowMetrics: WindowMetrics = windowManager.currentWindowMetrics
                val bounds: Rect = currentWindowMetrics.bounds
                val windowInsets: WindowInsets = currentWindowMetrics.windowInsets
                // Insets are read ignoring visibility, so navigation bars and cutouts are
                // subtracted even while hidden. Bounds of 1080 by 2400 with a top inset of 80 and
                // a bottom inset of 126 give 1080 by 2194.
                val insetsIgnoringVisibility: Insets = windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
                )
                val right = insetsIgnoringVisibility.right
                val horizontal = insetsIgnoringVisibility.left + right
                val top = insetsIgnoringVisibility.top
                val vertical = insetsIgnoringVisibility.bottom + top
                val width = bounds.width() - horizontal
                val height = bounds.height() - vertical
                point = Point(width, height)
            } else {
                val windowManager = context.getSystemService("window") as WindowManager
                val defaultDisplay: Display = windowManager.defaultDisplay
                point = Point()
                // Before API 30 the size comes from getSize on the default display, and no insets
                // are subtracted here.
                defaultDisplay.getSize(point)
            }
            return point
        }

        @JvmStatic
        fun throwMissingSavedState(key: String) {
            // Always throws, so callers never continue past this call; the key appears quoted in
            // the message.
            throw IllegalArgumentException(
                "No valid saved state was found for the key '" + key +
                    "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
            )
        }
    }
}
