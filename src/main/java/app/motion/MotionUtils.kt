/*
 * Static helpers in the companion object for unrelated jobs: turning a theme easing attribute into
 * an interpolator, building a circular-reveal animation, sending accessibility events, filling
 * media-session metadata, writing nullable Parcelables, checked and rounded integer math,
 * text-layout width constraints, duration formatting, publisher JSON parsing and restarting the
 * audio service. Most helpers keep no state; the only shared mutable field is cachedVector.
 * resolveMotionEasing depends on isFunctionCall and parseControlPoint. writeNullableParcelable and
 * readNullableParcelable must be used as a pair so the marker int and payload are read back in the
 * order they were written.
 */
package app.motion

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Path
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.preference.PreferenceManager
import android.support.v4.media.MediaMetadataCompat
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewAnimationUtils
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import common.ConstraintsFactory
import common.StringJoin
import compat.ContextHelper
import de.br.audioplayer.AudioPlayerManager
import de.br.audioplayer.AudioPlayerService
import images.BitmapCache
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.math.RoundingMode
import java.util.Collections
import java.util.Date
import java.util.regex.Pattern
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.z_2
import layoutunit.ConstraintValues
import layoutunit.UnitTypes
import org.json.JSONArray
import org.json.JSONObject
import playback.PlayableItem
import playback.PlayerConfig
import publisher.PublisherEntry
import reveal.RevealEvaluator
import reveal.RevealProperty
import reveal.RevealState
import reveal.RevealWidget
import scheduling.QueuedTask
import scheduling.WorkQueue
import scheduling.WorkRunner
import textlayout.OverflowType
import theme.ThemeAttributes

/**
 * Subclasses supply the four per-class lookups below; every other helper is static and needs no
 * instance.
 */
abstract class MotionUtils {

    abstract fun findAccessor(type: Class<*>, field: Field): Method

    abstract fun findConstructor(type: Class<*>): Constructor<*>

    abstract fun componentNames(type: Class<*>): Array<String>

    abstract fun isSupported(type: Class<*>): Boolean

    companion object {

        /**
         * Function names recognised inside easing strings; isFunctionCall matches each one only
         * when it is directly followed by '(' and the string ends with ')'.
         */
        private const val FUNCTION_CUBIC_BEZIER = "cubic-bezier"
        private const val FUNCTION_PATH = "path"

        /**
         * Process-wide mutable slot, exposed to Java as a plain static field; any writer replaces
         * the value for every reader.
         */
        @JvmField
        var cachedVector: androidx.compose.ui.graphics.vector.f_2? = null

        /** Returns the interpolator the theme specifies in the given attribute. */
        @JvmStatic
        fun resolveMotionEasing(
            context: Context, attrResId: Int, defaultInterpolator: Interpolator
        ): TimeInterpolator {
            val easingSpec = TypedValue()
            // Passing true resolves references, so easingSpec holds the final value and not an
            // intermediate attribute reference.
            val gotAttrValue = context.theme.resolveAttribute(
                attrResId, easingSpec, true
            )
            // A theme that does not define the attribute gets the caller's default rather than an
            // exception.
            if (!gotAttrValue) return defaultInterpolator
            // With references resolved, an @interpolator resource also arrives as a string (its
            // file path) with resourceId set, which the loadInterpolator branch below depends on;
            // any non-string type throws IllegalArgumentException.
            require(easingSpec.type == TypedValue.TYPE_STRING) {
                ("Motion easing theme attribute must be an @interpolator resource for"
                        + " ?attr/motionEasing*Interpolator attributes or a string for"
                        + " ?attr/motionEasing* attributes.")
            }
            // A null string becomes "null", which matches neither function, so it is handled by
            // the resource branch.
            val easingSpecValue = easingSpec.string?.toString() ?: "null"
            if (!isFunctionCall(easingSpecValue, FUNCTION_CUBIC_BEZIER)
                && !isFunctionCall(easingSpecValue, FUNCTION_PATH)
            ) {
                // Anything that is not cubic-bezier(...) or path(...) is loaded as an interpolator
                // resource through its resourceId.
                return AnimationUtils.loadInterpolator(
                    context, easingSpec.resourceId
                )
            }
            // Use a PathInterpolator for either a bezier curve or a SVG path
            val path: Path
            // Example: "cubic-bezier(0.2, 0, 0, 1)" loses the "cubic-bezier(" prefix and the ")"
            // suffix, leaving "0.2, 0, 0, 1", which splits into four entries.
            if (isFunctionCall(easingSpecValue, FUNCTION_CUBIC_BEZIER)) {
                // String.split semantics: trailing empty entries are dropped
                val controlPoints = Pattern.compile(",").split(
                    easingSpecValue.substring(FUNCTION_CUBIC_BEZIER.length + 1, easingSpecValue.length - 1)
                )
                // A spec with three or five numbers, such as "cubic-bezier(0,0,1)", fails here
                // with the count in the message.
                require(controlPoints.size == 4) {
                    ("Motion easing theme attribute must have 4 control points if using"
                            + " bezier curve format; instead got: "
                            + controlPoints.size)
                }
                val controlX1 = parseControlPoint(controlPoints, 0)
                val controlY1 = parseControlPoint(controlPoints, 1)
                val controlX2 = parseControlPoint(controlPoints, 2)
                val controlY2 = parseControlPoint(controlPoints, 3)
                // The four values are x1, y1, x2, y2 of a cubic curve whose endpoints are fixed at
                // (0,0) and (1,1).
                return PathInterpolator(controlX1, controlY1, controlX2, controlY2)
            } else {
                if (!isFunctionCall(easingSpecValue, FUNCTION_PATH)) {
                    throw IllegalArgumentException("Invalid motion easing type: $easingSpecValue")
                }
                // This is a path spec. Strip out the function() wrapper.
                val pathString =
                    easingSpecValue.substring(FUNCTION_PATH.length + 1, easingSpecValue.length - 1)
                path = com.bumptech.glide.c_2.o(pathString)
                // The platform PathInterpolator rejects a path that does not start at (0,0), end
                // at (1,1) or move forward in x, so a malformed spec fails here with
                // IllegalArgumentException.
                return PathInterpolator(path)
            }
        }

        @JvmStatic
        fun parseControlPoint(controlPoints: Array<String>, index: Int): Float {
            // A non-numeric entry throws NumberFormatException; this includes an empty entry
            // between two commas.
            val value = controlPoints[index].toFloat()
            // The range is inclusive, and it applies to the y values too, so 1.2 is rejected even
            // though curves that overshoot would need it.
            require(!(value < 0 || value > 1)) {
                ("Motion easing control point value must be between 0 and 1; instead got: "
                        + value)
            }
            return value
        }

        @JvmStatic
        fun isFunctionCall(easingSpec: String, function: String): Boolean {
            // Example: "path(M 0,0 L 1,1)" matches "path", but "pathx(...)" does not, because "("
            // must follow the name directly.
            return easingSpec.startsWith("$function(") && easingSpec.endsWith(")")
        }

        @JvmStatic
        fun createRevealAnimator(
            revealView: RevealWidget, centerX: Float, centerY: Float,
            maxRadius: Float
        ): AnimatorSet {
            // With a single target value, the ObjectAnimator reads its start value from the
            // property when it starts, so it animates from the current RevealState to the given
            // center and maxRadius.
            val revealInfoAnimator = ObjectAnimator.ofObject(
                revealView, RevealProperty.PROPERTY,
                RevealEvaluator.EVALUATOR, RevealState(
                    centerX, centerY, maxRadius
                )
            )

            // Precondition: revealInfo must already be set, because the platform reveal below
            // needs its starting radius.
            val revealInfo: RevealState = revealView.revealInfo
                ?: throw IllegalStateException(
                    "Caller must set a non-null RevealInfo before calling this."
                )
            // Both animations begin from the same radius, so the property state and the clipped
            // view stay in step.
            val startRadius = revealInfo.radius

            // revealView must also be a View, otherwise the cast throws ClassCastException; the
            // center coordinates are truncated to whole pixels.
            val revealAnimator = ViewAnimationUtils.createCircularReveal(
                revealView as View, centerX.toInt(), centerY.toInt(), startRadius, maxRadius
            )
            val animatorSet = AnimatorSet()
            // Nothing is started here; the caller starts the set, and any duration set on it
            // applies to both children.
            animatorSet.playTogether(revealInfoAnimator, revealAnimator)
            return animatorSet
        }

        @JvmStatic
        fun getThemeIntOrDefault(context: Context?, attr: Int, defaultValue: Int): Int {
            val typedValue = ThemeAttributes.resolve(context, attr)
            // Only decimal integers are accepted; a hex integer, a reference or a missing
            // attribute all return defaultValue.
            return if (typedValue != null && typedValue.type == TypedValue.TYPE_INT_DEC) {
                typedValue.data
            } else defaultValue
        }

        /**
         * Sends an accessibility event to move accessibility focus to the given `view`.
         * @param view to request focus
         */
        @JvmStatic
        fun sendFocusEventIfEnabled(view: View?) {
            // A null view is a no-op.
            view ?: return

            val accessibilityManager = view.context.getSystemService(
                Context.ACCESSIBILITY_SERVICE
            ) as AccessibilityManager

            // When no accessibility service is enabled, nothing is sent.
            if (accessibilityManager.isEnabled) {
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }

        /**
         * Sends an accessibility event with type [AccessibilityEvent.TYPE_ANNOUNCEMENT] with
         * the given announcement message.
         *
         * @param announcement Message to announce if an accessibility tool is active.
         */
        @JvmStatic
        fun sendAccessibilityAnnouncement(context: Context?, announcement: String?, interruption: Boolean) {
            context ?: return

            val accessibilityManager = context.getSystemService(
                Context.ACCESSIBILITY_SERVICE
            ) as AccessibilityManager

            if (!accessibilityManager.isEnabled) return

            // The event is taken from the platform pool and filled in before it is sent.
            val event = AccessibilityEvent.obtain()
            event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
            event.packageName = context.packageName
            event.text.add(announcement)

            // When interruption is true, the feedback currently being spoken is cut off before the
            // announcement is queued.
            if (interruption) accessibilityManager.interrupt()
            accessibilityManager.sendAccessibilityEvent(event)
        }

        @JvmStatic
        fun <T> startUndispatchedOrReturn(
            scope: kotlinx.coroutines.internal.q_2<T>,
            receiver: kotlinx.coroutines.internal.q_2<T>,
            block: suspend kotlinx.coroutines.internal.q_2<T>.() -> T
        ): Any? {
            val result: Any? = try {
                // Runs block at once on the calling thread, with scope as its completion; a
                // synchronous throw is caught and wrapped in q_2 instead of escaping.
                block.startCoroutineUninterceptedOrReturn(receiver, scope)
            } catch (e: Throwable) {
                kotlinx.coroutines.q_2(false, e)
            }
            // When the block suspends, its later result reaches scope as its completion, so the
            // caller only receives the marker.
            if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            // A finished result is passed to scope.Z, and the state that call returns decides the
            // outcome below.
            val state = scope.Z(result)
            // Still waiting for children to complete
            if (state === z_2.e) return COROUTINE_SUSPENDED
            // A q_2 state means failure, so its stored throwable is rethrown to the caller.
            if (state is kotlinx.coroutines.q_2) {
                throw state.a
            }
            return z_2.J(state)
        }

        @JvmStatic
        fun <T> singletonListOf(element: T): List<T> =
            Collections.singletonList(element)

        @JvmStatic
        fun matchesWildcard(pattern: String, value: String): Boolean {
            // Rules: a leading '*' matches everything, a pattern without '*' needs exact equality,
            // and otherwise value must start with the text before the first '*'. Any characters
            // after that '*' are ignored, so "ab*x" matches "abz".
            val wildcardIndex = pattern.indexOf("*")
            if (wildcardIndex == 0 || (wildcardIndex == -1 && pattern == value)) {
                return true
            }
            // Reached with -1, meaning no wildcard and unequal strings, so the result is no match;
            // 0 was already handled above.
            if (wildcardIndex <= 0) {
                return false
            }
            // Prefix match on the part before '*'
            return value.startsWith(pattern.substring(0, wildcardIndex))
        }

        @JvmStatic
        fun setBundleClassLoader(bundle: Bundle?) {
            if (bundle != null) {
                // Uses the loader that loaded this class, so app-defined Parcelables in the bundle
                // can be unmarshalled; the !! throws if that loader is null.
                val classLoader = MotionUtils::class.java.classLoader!!
                bundle.classLoader = classLoader
            }
        }

        @JvmStatic
        fun buildMediaMetadata(docs: PlayerConfig, s: PlayableItem, nowPlayingState: Int, imageLoader: BitmapCache): MediaMetadataCompat {
            val builder = android.support.v4.media.i_2()

            // The item's own positive duration is multiplied by 1000 (90 becomes 90000).
            // Otherwise, for non-live items only, nowPlayingState is used when it is above 1000;
            // if neither applies, no duration is set.
            if (s.getDuration() > 0) {
                builder.b(s.duration * 1000)
            } else if (!s.type().isLive() && (nowPlayingState > 1000)) {
                builder.b((nowPlayingState).toLong())
            }
            // Null or empty artist, title and subtitle are left out instead of being stored as
            // blank values.
            if (!TextUtils.isEmpty(s.artist())) {
                builder.c("android.media.metadata.ARTIST", s.artist())
            }
            if (!TextUtils.isEmpty(s.title())) {
                builder.c("android.media.metadata.TITLE", s.title())
            }
            if (!TextUtils.isEmpty(s.subtitle())) {
                builder.c("android.media.metadata.DISPLAY_SUBTITLE", s.subtitle())
            }
            if (s.hasImage()) {
                if (docs.usesContentProvider()) {
                    val imageUri = Uri.Builder()
                        .scheme("content")
                        .authority(docs.contentAuthority)
                        .appendPath(s.imageId())
                        .build()
                    builder.c("android.media.metadata.ALBUM_ART_URI", imageUri.toString())
                    builder.c("android.media.metadata.ART_URI", imageUri.toString())
                    builder.c("android.media.metadata.DISPLAY_ICON_URI", imageUri.toString())
                } else {
                    // No content provider - inject as bitmap if enough memory is free
                    val bitmap: Bitmap? = imageLoader.bitmapFor(s)
                    if (bitmap != null && !bitmap.isRecycled) {
                        val runtime = Runtime.getRuntime()
                        // The bitmap is attached only when maxMemory minus totalMemory is more
                        // than twice its allocation; for example, a 4 MB bitmap needs more than 8
                        // MB of headroom. A missing or recycled bitmap is skipped.
                        if ((runtime.maxMemory() - runtime.totalMemory()).toFloat() > bitmap.allocationByteCount * 2) {
                            builder.a("android.media.metadata.ALBUM_ART", bitmap)
                            builder.a("android.media.metadata.ART", bitmap)
                            builder.a("android.media.metadata.DISPLAY_ICON", bitmap)
                        }
                    }
                }
            }
            return MediaMetadataCompat(builder.a)
        }

        @JvmStatic
        fun clearArrayElement(index: Int, array: Array<Any?>) {
            // An index past the end is ignored; a negative index throws
            // ArrayIndexOutOfBoundsException.
            if (index < array.size) {
                array[index] = null
            }
        }

        @JvmStatic
        fun packInt(value: Int): Long {
            // Converting to Float loses precision above 2^24; for example, 16777217 is packed as
            // 16777216.
            return packFloat(value.toFloat(), 4294967296L)
        }

        @JvmStatic
        fun packDouble(value: Double): Long {
            // The Double is narrowed to Float before packing, so precision and range beyond Float
            // are lost.
            return packFloat(value.toFloat(), 4294967296L)
        }

        @JvmStatic
        fun packFloat(value: Float, unitType: Long): Long {
            // The low 32 bits hold the raw float bits and unitType fills the bits above them; 1f
            // (raw 0x3F800000) with 1L shl 32 gives 0x13F800000. The mask stops a negative float's
            // sign extension from overwriting the unit bits.
            val packed = unitType or (value.toRawBits().toLong() and 0xFFFFFFFFL)
            val knownTypes = UnitTypes.TYPES
            return packed
        }

        @JvmStatic
        fun writeNullableParcelable(parcel: Parcel, parcelable: Parcelable?) {
            if (parcelable != null) {
                // The marker 1 is written before the payload and 0 stands for null, and the reader
                // must consume the data in the same order.
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        @JvmStatic
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // Any nonzero marker reads a payload, and creator must match the type that was
            // written.
            return if (parcel.readInt() != 0) {
                creator.createFromParcel(parcel)
            } else {
                null
            }
        }

        /** Bit 0: entries 12..15 are (0, 0, 0, 1); bit 1: the upper 3x3 block is the identity. */
        @JvmStatic
        fun identityFlags(values: FloatArray): Int {
            var flags = 0
            // Arrays shorter than 16 return 0. Examples: the identity matrix gives 3; setting
            // values[12] to 5 gives 2; setting values[0] to 2 gives 1.
            if (values.size >= 16) {
                val upperIdentity = if (values[0] == 1f && values[1] == 0f && values[2] == 0f
                    && values[4] == 0f && values[5] == 1f && values[6] == 0f
                    && values[8] == 0f && values[9] == 0f && values[10] == 1f
                ) 1 else 0
                if (values[12] == 0f && values[13] == 0f && values[14] == 0f && values[15] == 1f) {
                    flags = 1
                }
                flags = flags or (upperIdentity shl 1)
            }
            return flags
        }

        @JvmStatic
        fun logTaskEvent(task: QueuedTask, queue: WorkQueue, message: String) {
            // The message is left-justified and padded to 22 characters so task names line up; it
            // is logged at FINE, so it appears only when the logger is enabled for that level.
            WorkRunner.logger.fine(queue.name + " " + String.format("%-22s", message) + ": " + task.name)
        }

        @JvmStatic
        fun checkedAdd(a: Int, b: Int): Int {
            // The sum is computed in Long so it cannot wrap. Example: Int.MAX_VALUE + 1 gives
            // 2147483648, which narrows to -2147483648; the values differ, so the method throws.
            val result = a.toLong() + b
            val narrowed = result.toInt()
            if (result != narrowed.toLong()) {
                throw ArithmeticException("overflow: checkedAdd($a, $b)")
            }
            return narrowed
        }

        @JvmStatic
        fun divide(dividend: Int, divisor: Int, mode: RoundingMode): Int {
            if (divisor == 0) {
                throw ArithmeticException("/ by zero")
            }
            // Int division truncates toward zero and the remainder takes the dividend's sign.
            // Example: -7 / 2 gives quotient -3, remainder -1 and signum -1.
            val quotient = dividend / divisor
            val remainder = dividend - divisor * quotient
            if (remainder == 0) {
                return quotient
            }
            // +1 or -1 depending on the sign of the exact result
            val signum = (dividend xor divisor) shr 31 or 1
            val increment = when (mode) {
                RoundingMode.UNNECESSARY -> {
                    com.bumptech.glide.d_2.d(remainder == 0)
                    false
                }
                RoundingMode.DOWN -> false
                // For -7 / 2: FLOOR adds signum and gives -4, while CEILING and DOWN keep -3.
                RoundingMode.FLOOR -> signum < 0
                RoundingMode.UP -> true
                RoundingMode.CEILING -> signum > 0
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val absRemainder = Math.abs(remainder)
                    // Gives the sign of 2|remainder| - |divisor| without doubling, so it cannot
                    // overflow. For -7 / 2: 1 - (2 - 1) = 0, a tie, so HALF_UP gives -4, HALF_EVEN
                    // gives -4 because -3 is odd, and HALF_DOWN gives -3.
                    val cmpRemainderToHalf = absRemainder - (Math.abs(divisor) - absRemainder)
                    if (cmpRemainderToHalf == 0) {
                        mode == RoundingMode.HALF_UP
                                || (mode == RoundingMode.HALF_EVEN && (quotient and 1) != 0)
                    } else {
                        cmpRemainderToHalf > 0
                    }
                }
                else -> throw AssertionError()
            }
            return if (increment) quotient + signum else quotient
        }

        @JvmStatic
        fun finalConstraints(width: Float, overflow: Int, constraints: Long, softWrap: Boolean): Long {
            // The maximum width is bounded only when the text soft-wraps or overflow matches one
            // of types 2, 4 or 5, and the incoming constraints have a bounded width; otherwise it
            // is unbounded.
            val maxWidth = if ((softWrap
                        || OverflowType.matches(overflow, 2)
                        || OverflowType.matches(overflow, 4)
                        || OverflowType.matches(overflow, 5))
                && ConstraintValues.hasBoundedWidth(constraints)
            ) {
                ConstraintValues.maxWidth(constraints)
            } else {
                Int.MAX_VALUE
            }
            // When min equals max the width is fixed and used directly; otherwise the converted
            // width is clamped, so a converted value of 412 with bounds 0..300 becomes 300.
            val finalWidth = if (ConstraintValues.minWidth(constraints) != maxWidth) {
                androidx.compose.foundation.text.g_2.u(width)
                    .coerceIn(ConstraintValues.minWidth(constraints), maxWidth)
            } else {
                maxWidth
            }
            return ConstraintsFactory.create(0, finalWidth, 0, ConstraintValues.maxHeight(constraints))
        }

        @JvmStatic
        fun formatDuration(ns: Long): String {
            val s = when {
                // Long division truncates toward zero, so each branch adds or subtracts half a
                // unit to round half away from zero; -1500 ns becomes -2 µs. The 999500 limits
                // move values that would round to 1000 into the next unit: 999499 ns gives "999
                // µs" and 999500 ns gives "1 ms".
                ns <= -999500000L -> StringJoin.numberWithSuffix((ns - 500000000) / 1000000000, " s ", StringBuilder())
                ns <= -999500L -> StringJoin.numberWithSuffix((ns - 500000) / 1000000, " ms", StringBuilder())
                ns <= 0L -> StringJoin.numberWithSuffix((ns - 500) / 1000, " \u00b5s", StringBuilder())
                ns < 999500L -> StringJoin.numberWithSuffix((ns + 500) / 1000, " \u00b5s", StringBuilder())
                ns < 999500000L -> StringJoin.numberWithSuffix((ns + 500000) / 1000000, " ms", StringBuilder())
                else -> StringJoin.numberWithSuffix((ns + 500000000) / 1000000000, " s ", StringBuilder())
            }
            // Right-justifies to six characters; the " s " suffix carries a trailing space so
            // seconds line up with " ms" and " µs".
            return String.format("%6s", s)
        }

        @JvmStatic
        fun parsePublisherEntry(json: String): PublisherEntry? {
            // Any failure, such as malformed JSON or a missing id or name, prints the stack trace
            // and returns null instead of throwing.
            return try {
                val jsonObject = JSONObject(json)
                val id = jsonObject.getString("id")
                val name = jsonObject.getString("name")
                // publisherIds may be a JSON array, whose elements are read with getString, or a
                // single string; a missing key gives an empty list.
                val rawIds = jsonObject.opt("publisherIds")
                val publisherIds: List<String> = if (rawIds is JSONArray) {
                    val length = rawIds.length()
                    val ids = ArrayList<String>(length)
                    for (index in 0 until length) {
                        ids.add(rawIds.getString(index))
                    }
                    ids
                } else if (rawIds is String) {
                    var text: String = rawIds
                    // Strip surrounding brackets of a list written as a string
                    if (text.length >= 2 && text.startsWith("[") && text.endsWith("]")) {
                        text = text.substring(1, text.length - 1)
                    }
                    text.split(",").map { it.trim() }
                } else {
                    emptyList()
                }
                // The constructor takes name before id.
                PublisherEntry(name, id, publisherIds)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        @JvmStatic
        fun dayBefore(date: Date): Date {
            // Works on epoch milliseconds, so the result is exactly 24 hours earlier whatever the
            // time zone or daylight-saving changes.
            return Date(date.time - 86400000)
        }

        @JvmStatic
        fun log2(x: Int, mode: RoundingMode): Int {
            // Zero and negative input throw IllegalArgumentException, with x included in the
            // message.
            if (x <= 0) {
                throw IllegalArgumentException(androidx.compose.foundation.s_2.F(x, "x (", ") must be > 0"))
            }
            when (mode) {
                RoundingMode.UNNECESSARY -> com.bumptech.glide.d_2.d(x > 0 && ((x - 1) and x) == 0)
                // DOWN and FLOOR fall through to the floor computation at the end.
                RoundingMode.DOWN, RoundingMode.FLOOR -> {
                }
                // Ceiling via the bit length of x - 1: 5 gives 32 - 29 = 3, 4 gives 2, and 1 gives
                // 0.
                RoundingMode.UP, RoundingMode.CEILING -> return 32 - Integer.numberOfLeadingZeros(x - 1)
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    // For x = 11 there are 28 leading zeros, and the constant shifted right by 28
                    // is 11. (11 - 11) ushr 31 is 0, so the result stays 3; for x = 12 the term is
                    // 1 and the result is 4.
                    val leadingZeros = Integer.numberOfLeadingZeros(x)
                    // Compares x against 0xB504F333 (sqrt(2) * 2^31) shifted to x's magnitude
                    return 31 - leadingZeros + (((-1257966797 ushr leadingZeros) - x) ushr 31)
                }
                else -> throw AssertionError()
            }
            // Floor is the index of the highest set bit; for example, 12 gives 31 - 28 = 3.
            return 31 - Integer.numberOfLeadingZeros(x)
        }

        @JvmStatic
        fun buildInspector(animation: androidx.compose.ui.tooling.animation.h): androidx.compose.ui.tooling.animation.k_2? {
            // When the k_2.b flag is false, no inspector is built and callers receive null.
            if (!androidx.compose.ui.tooling.animation.k_2.b) {
                return null
            }
            val state = animation.b
            val animationState = animation.a
            return androidx.compose.ui.tooling.animation.k_2(animationState)
        }

        @JvmStatic
        fun recoverAudioPlayer(context: Context, audioPlayer: AudioPlayerManager) {
            // Recovery needs both the "restartService" preference (which defaults to false) and
            // the player's own shouldRecover check.
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("restartService", false)
                && audioPlayer.shouldRecover()
            ) {
                Log.i("RecoverAudioPlayer", "Recovering AudioPlayerService")
                try {
                    ContextHelper.startForegroundService(context, Intent(context, AudioPlayerService::class.java))
                } catch (e: Exception) {
                    // A failed start is logged and swallowed, so callers never see the exception.
                    Log.e("RecoverAudioPlayer", "AudioPlayerService recovery failed", e)
                }
            }
        }
    }
}
