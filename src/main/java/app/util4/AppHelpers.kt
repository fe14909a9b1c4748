package app.util4

import android.app.Activity
import android.app.PendingIntent
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Point
import android.media.Image
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Annotation
import android.text.Layout
import android.text.SpannableString
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import androidx.compose.animation.core.b0_2
import androidx.compose.runtime.collection.e_2
import androidx.compose.ui.c_2
import androidx.compose.ui.graphics.N_2
import androidx.compose.ui.graphics.r_2
import androidx.compose.ui.graphics.vector.f_2
import androidx.compose.ui.graphics.x
import androidx.compose.ui.platform.h0_2
import androidx.compose.ui.text.E_2
import androidx.compose.ui.text.M_2
import androidx.compose.ui.text.font.p
import androidx.compose.ui.text.font.q_2
import androidx.compose.ui.text.h
import androidx.compose.ui.text.style.k_2
import androidx.core.graphics.drawable.IconCompat

import de.dradefen.audiothek.radio.migration.discovery.vchecker.TargetAppInstallState
import de.dradefen.audiothek.radio.migration.stories.data.model.Config
import de.br.radio.MainActivity
import de.br.radio.audio.prefs.StationType

import geometry.FloatRect

import receiver.ReceiverProxy

import shortcut.ActionLauncher
import shortcut.ShortcutBuilder

import app.story.Story

import units.PixelRect
import units.UnitUtils

import versions.SequenceUtils

import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.charset.Charset
import java.util.Arrays

import kotlin.collections.o_2

import me.saket.inboxrecyclerview.page.d_2

abstract class AppHelpers {

    open fun putByteArray(bytes: ByteArray): app.util4.AppHelpers {
        return putBytes(bytes)
    }

    open fun putBytes(bytes: ByteArray): app.util4.AppHelpers {
        // The whole array is fed, starting at index 0.
        return putBytesRange(bytes, bytes.size)
    }

    open fun putStringWithCharset(sequence: CharSequence, charset: Charset): app.util4.AppHelpers =
        putString(sequence, charset)

    /**
     * The string is encoded and fed as bare bytes with no length, so "ab" then "c" feeds the same
     * bytes as "a" then "bc".
     */
    open fun putString(sequence: CharSequence, charset: Charset): app.util4.AppHelpers =
        putBytes(sequence.toString().toByteArray(charset))

    abstract fun getHasher(): com.google.common.hash.f_2

    abstract fun putLong(l: Long): AppHelpers

    abstract fun putInt(i: Int): AppHelpers

    abstract fun putBytesRange(bytes: ByteArray, size: Int): AppHelpers

    abstract fun putChar(c: Char): AppHelpers

    companion object {
        @JvmField
        var displaySize: Point? = null

        @JvmField
        var defaultIcon: f_2? = null

        @JvmStatic
        fun pinStationShortcut(context: Context, stationType: StationType) {
            if (ActionLauncher.isPinShortcutSupported(context)) {
                val builder = buildStationShortcut(context, stationType)
                // Before API 26 there is no result intent to build on, so an empty Intent is used.
                var intent = if (Build.VERSION.SDK_INT >= 26) {
                    val shortcutManager = context.getSystemService(ShortcutManager::class.java)
                    shortcutManager.createShortcutResultIntent(builder.build())
                } else {
                    null
                } ?: Intent()
                // Then, set up the container intent (the response to the caller)

                builder.applyTo(intent)
                // Request code 0 means every call resolves to the same PendingIntent identity.
                // FLAG_IMMUTABLE keeps receivers from altering it.
                val pendingIntent =
                    PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                val successCallback = pendingIntent.intentSender

                // Now, actually pin the shortcut.
                if (Build.VERSION.SDK_INT >= 26) {
                    val shortcutManager = context.getSystemService(ShortcutManager::class.java)
                    shortcutManager.requestPinShortcut(builder.build(), successCallback)
                } else if (ActionLauncher.isPinShortcutSupported(context)) {
                    val shortcutIntent = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                    builder.applyTo(shortcutIntent)
                    if (successCallback == null) {
                        context.sendBroadcast(shortcutIntent)
                    } else {
                        // The ordered broadcast lets ReceiverProxy see the final result. It starts
                        // as RESULT_OK.
                        context.sendOrderedBroadcast(
                            shortcutIntent,
                            null,
                            ReceiverProxy(
                                successCallback,
                                5
                            ),
                            null,
                            Activity.RESULT_OK,
                            null,
                            null
                        )
                    }
                }
            }
        }

        @JvmStatic
        fun buildStationShortcut(context: Context, stationType: StationType): ShortcutBuilder {
            val id = stationType.id
            val b = ShortcutBuilder()
            b.mContext = context
            b.mId = id
            b.mLabel = stationType.title
            b.mIcon = IconCompat.createWithResource(context, stationType.icon)
            b.mIntents = arrayOf(
                Intent(context, MainActivity::class.java)
                    .setAction(Intent.ACTION_VIEW)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("Sender-Shortcut", stationType.id)
            )

            // The title may be empty, so building throws here and not later in the platform.
            if (TextUtils.isEmpty(b.mLabel)) {
                throw IllegalArgumentException("Shortcut must have a non-empty label")
            }
            if (b.mIntents == null || b.mIntents!!.isEmpty()) {
                throw IllegalArgumentException("Shortcut must have an intent")
            }
            return b
        }

        @JvmStatic
        fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked before order, so (5, 3, 2) throws IndexOutOfBoundsException, not
            // IllegalArgumentException. An empty range such as (size, size) passes.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        /**
         * Wraps the text in clip data; each span style is written into a Parcel and stored
         * base64-encoded in an [Annotation] span over its range.
         */
        @JvmStatic
        fun toClipEntry(text: h?): h0_2? {
            val clipEntry: h0_2?
            if (text == null) {
                // A null text gives no clip entry at all, not an empty one.
                clipEntry = null
            } else {
                var spanRanges = text.e
                val empty = (spanRanges ?: emptyList()).isEmpty()
                var clipText: CharSequence = text.d
                if (!empty) {
                    val spannable = SpannableString(clipText)
                    val encoder = d_2()
                    // Each span gets a freshly obtained Parcel, so the encoding of one span never
                    // carries into the next.
                    encoder.c = Parcel.obtain()
                    if (spanRanges == null) {
                        spanRanges = emptyList()
                    }
                    val size = spanRanges.size
                    for (i in 0 until size) {
                        val range = spanRanges[i] as androidx.compose.ui.text.f_2<*>
                        val style = range.a as E_2
                        (encoder.c as Parcel).recycle()
                        encoder.c = Parcel.obtain()
                        // A field is written only when it differs from unspecified or null, so the
                        // payload holds only the fields the style sets, in this fixed order.
                        val color = style.a.b()
                        val unspecifiedColor = r_2.g
                        if (!r_2.c(color, unspecifiedColor)) {
                            encoder.q(1)
                            val foreground = style.a.b()
                            (encoder.c as Parcel).writeLong(foreground)
                        }
                        val unspecifiedSize = UnitUtils.UNSPECIFIED
                        val fontSize = style.b
                        if (!UnitUtils.isEqual(fontSize, unspecifiedSize)) {
                            encoder.q(2)
                            encoder.u(fontSize)
                        }
                        val fontWeight: androidx.compose.ui.text.font.r_2? = style.c
                        if (fontWeight != null) {
                            encoder.q(3)
                            (encoder.c as Parcel).writeInt(fontWeight.c)
                        }
                        val fontStyle: p? = style.d
                        if (fontStyle != null) {
                            encoder.q(4)
                            val value = fontStyle.a
                            encoder.q(if (p.a(value, 0) || !p.a(value, 1)) 0.toByte() else 1.toByte())
                        }
                        val fontSynthesis: q_2? = style.e
                        if (fontSynthesis != null) {
                            encoder.q(5)
                            val value = fontSynthesis.a
                            val code = when {
                                q_2.a(value, 0) -> 0
                                q_2.a(value, 65535) -> 1
                                q_2.a(value, 1) -> 2
                                q_2.a(value, 2) -> 3
                                else -> 0
                            }
                            encoder.q(code.toByte())
                        }
                        val fontFeatureSettings: String? = style.g
                        if (fontFeatureSettings != null) {
                            encoder.q(6)
                            (encoder.c as Parcel).writeString(fontFeatureSettings)
                        }
                        val letterSpacing = style.h
                        if (!UnitUtils.isEqual(letterSpacing, unspecifiedSize)) {
                            encoder.q(7)
                            encoder.u(letterSpacing)
                        }
                        val baselineShift: androidx.compose.ui.text.style.a_2? = style.i
                        if (baselineShift != null) {
                            encoder.q(8)
                            encoder.t(baselineShift.a)
                        }
                        val geometricTransform: androidx.compose.ui.text.style.p? = style.j
                        if (geometricTransform != null) {
                            encoder.q(9)
                            encoder.t(geometricTransform.a)
                            encoder.t(geometricTransform.b)
                        }
                        val background = style.l
                        if (!r_2.c(background, unspecifiedColor)) {
                            encoder.q(10)
                            (encoder.c as Parcel).writeLong(background)
                        }
                        val decoration: k_2? = style.m
                        if (decoration != null) {
                            encoder.q(11)
                            (encoder.c as Parcel).writeInt(decoration.a)
                        }
                        val shadow: N_2? = style.n
                        if (shadow != null) {
                            encoder.q(12)
                            (encoder.c as Parcel).writeLong(shadow.a)
                            // The offset packs two float bit patterns into one long: the high 32
                            // bits give the first value and the low 32 bits give the second.
                            val offset = shadow.b
                            encoder.t(Float.fromBits((offset shr 32).toInt()))
                            encoder.t(Float.fromBits((offset and 0xffffffffL).toInt()))
                            encoder.t(shadow.c)
                        }
                        val encoded = Base64.encodeToString((encoder.c as Parcel).marshall(), 0)
                        spannable.setSpan(
                            Annotation("androidx.compose.text.SpanStyle", encoded),
                            range.b,
                            range.c,
                            33
                        )
                    }
                    // When there are no span ranges, the plain string is copied with no
                    // annotations.
                    clipText = spannable
                }
                val data = ClipData.newPlainText("plain text", clipText)
                clipEntry = h0_2(data)
            }
            return clipEntry
        }

        /**
         * Picks the first config that matches the device's SDK level and the install state of the
         * target app, and maps its screens to stories.
         */
        @JvmStatic
        fun selectStoryScreens(context: Context, configs: List<Config>): ArrayList<Story>? {
            var stories: ArrayList<Story>? = null
            var installedVersion: String? = null
            try {
                installedVersion = context.packageManager.getPackageInfo("de.dradefen.audiothek", 128).versionName
            } catch (e: PackageManager.NameNotFoundException) {
            }
            val installState: TargetAppInstallState
            // When the package is missing, NameNotFoundException leaves installedVersion null,
            // which gives NOT_INSTALLED. A blank versionName is treated the same way.
            if (installedVersion != null && !installedVersion.isBlank()) {
                val installedParts = SequenceUtils.parseVersion(installedVersion)
                val requiredParts = SequenceUtils.parseVersion("4.0.0")
                // Missing parts count as 0, so "4" and "4.0.0" compare equal and give INSTALLED.
                // The first differing part decides: "3.9.1" gives OLD_VERSION, while "4.1" stays
                // INSTALLED.
                val max = Math.max(installedParts.size, requiredParts.size)
                var state = TargetAppInstallState.INSTALLED
                for (i in 0 until max) {
                    val installedPart = installedParts.getOrElse(i) { 0 }.toInt()
                    val requiredPart = requiredParts.getOrElse(i) { 0 }.toInt()
                    if (installedPart == requiredPart) {
                        continue
                    }
                    if (installedPart <= requiredPart) {
                        state = TargetAppInstallState.OLD_VERSION
                    }
                    break
                }
                installState = state
            } else {
                installState = TargetAppInstallState.NOT_INSTALLED
            }
            val sdkInt = Build.VERSION.SDK_INT
            var selected: Config? = null
            for (config in configs) {
                // A missing or non-numeric bound is open: min falls back to 0 and max to
                // Int.MAX_VALUE. Both bounds are inclusive against SDK_INT.
                val minVersion = config.supportedMinVersion?.toIntOrNull() ?: 0
                val maxVersion = config.supportedMaxVersion?.toIntOrNull() ?: Int.MAX_VALUE
                val isSupported = minVersion <= sdkInt && sdkInt <= maxVersion
                val stateValue = config.showOnTargetAppUpdateState
                val stateMatches = if (stateValue != null && !stateValue.isBlank()) {
                    // An unknown state name falls back to NOT_INSTALLED, so such a config matches
                    // only when the app is absent. The match ignores case.
                    val requiredState = TargetAppInstallState.entries
                        .firstOrNull { it.name.equals(stateValue, true) }
                        ?: TargetAppInstallState.NOT_INSTALLED
                    requiredState == installState
                } else {
                    true
                }
                Log.d(
                    "AppConfigExtension",
                    "Checking config: min=${config.supportedMinVersion}, max=${config.supportedMaxVersion}, " +
                        "state=${config.showOnTargetAppUpdateState}, isSupported=$isSupported, stateMatches=$stateMatches"
                )
                // The first matching config wins, so list order sets priority.
                if (isSupported && stateMatches) {
                    selected = config
                    break
                }
            }
            // The result is null when no config matches or when the chosen one has no screens. It
            // is an empty list when screens is empty.
            if (selected != null) {
                val screens = selected.screens
                if (screens != null) {
                    stories = ArrayList(screens.size)
                    for (screen in screens) {
                        val videoUrl = screen.videoUrl
                        // The ".mp4" match is case-sensitive. Any other video URL falls back to
                        // imageUrl, or "" when that is null.
                        val isVideo = videoUrl != null && videoUrl.endsWith(".mp4", false)
                        val mediaUrl = if (isVideo) {
                            screen.videoUrl
                        } else {
                            screen.imageUrl ?: ""
                        }
                        val buttonLink = screen.buttonLink
                        val hasButton = buttonLink != null && !buttonLink.isBlank()
                        // A null or unrecognised textAlignment uses the default alignment.
                        val alignment: androidx.compose.ui.k_2 = when (screen.textAlignment) {
                            "CENTER" -> c_2.g
                            "BOTTOM" -> c_2.u
                            else -> c_2.d
                        }
                        // Images are shown for a fixed time, videos for their own length.
                        val duration = if (isVideo) 0L else 5000L
                        stories.add(
                            Story(
                                screen.id,
                                screen.headText,
                                screen.headTextColor,
                                screen.headTextBackgroundColor,
                                screen.subText,
                                screen.subTextColor,
                                screen.subTextBackgroundColor,
                                hasButton,
                                screen.buttonText,
                                screen.buttonTeaserText,
                                screen.buttonContentDescription,
                                screen.buttonIconUrl,
                                screen.buttonLink,
                                isVideo,
                                duration,
                                screen.contentDescription,
                                alignment,
                                mediaUrl
                            )
                        )
                    }
                }
            }
            return stories
        }

        @JvmStatic
        fun boundsFromOffsetAndSize(offset: Long, size: Long): PixelRect {
            // Both longs pack two ints, high half first. For example, offset (10 shl 32 or 20)
            // with size (100 shl 32 or 50) gives PixelRect(10, 20, 110, 70).
            val left = (offset shr 32).toInt()
            val top = (offset and 0xffffffffL).toInt()
            return PixelRect(left, top, (size shr 32).toInt() + left, (size and 0xffffffffL).toInt() + top)
        }

        @JvmStatic
        fun <T> readTypedObject(parcel: Parcel, creator: Parcelable.Creator<T>): T? {
            // A leading 0 int marks null. Any other value means the object follows.
            return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
        }

        @JvmStatic
        fun composingSpanStyles(composition: M_2?, spans: e_2<*>?): List<*> {
            val list: List<*>
            // Existing spans take precedence. A composition is used only when there are no spans
            // and its range passes the M_2.c check.
            if (spans != null && spans.e != 0) {
                list = spans.g().toList()
            } else {
                if (composition != null) {
                    val range = composition.a
                    if (!M_2.c(range)) {
                        val decoration = k_2.c
                        val style = E_2(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, decoration, null, 61439)
                        val start = M_2.f(range)
                        val end = M_2.e(range)
                        return listOf(androidx.compose.ui.text.f_2(start, end, style))
                    }
                }
                list = emptyList<Any>()
            }
            return list
        }

        /** Writes the low [byteCount] bytes of [value] as hex digits, ending at offset + byteCount * 2. */
        @JvmStatic
        fun writeHexBytes(value: Long, destination: ByteArray, offset: Int, byteCount: Int) {
            var remaining = value
            // Digits are filled right to left, so the lowest byte of value lands at the highest
            // index. With offset 0 and byteCount 2, indices 2..3 are written first and then 0..1.
            // Bytes of value above byteCount are ignored, and destination needs offset + byteCount
            // * 2 slots.
            var position = byteCount * 2 + offset
            for (i in 0 until byteCount) {
                val hexPair = kotlin.text.e_2.a[(0xffL and remaining).toInt()]
                // The low byte of each table entry goes to the later index and the high byte to
                // the earlier one.
                destination[position - 1] = hexPair.toByte()
                position -= 2
                destination[position] = (hexPair shr 8).toByte()
                remaining = remaining shr 8
            }
        }

        /** Reads the first plane's RGBA pixels and converts them to ARGB colors. */
        @JvmStatic
        fun imageToBitmap(image: Image): Bitmap {
            val planes = image.planes
            val plane = planes[0]
            val width = image.width
            val pixelCount = image.height * width
            val pixels = IntArray(pixelCount)
            // This reads width * height ints straight from the buffer, so it assumes rows have no
            // padding. A shorter buffer throws BufferUnderflowException.
            plane.buffer.asIntBuffer().get(pixels)
            for (i in 0 until pixelCount) {
                val pixel = pixels[i]
                // Channels are taken from the int's low byte upward, so the result depends on the
                // buffer's byte order.
                pixels[i] = x.H(x.d(pixel and 0xff, pixel shr 8 and 0xff, pixel shr 16 and 0xff, pixel shr 24 and 0xff))
            }
            return Bitmap.createBitmap(pixels, image.width, image.height, Bitmap.Config.ARGB_8888)
        }

        @JvmStatic
        fun bundlesEqual(first: Bundle, second: Bundle): Boolean {
            if (first === second) {
                return true
            }
            // The size check catches keys that exist only in second, since the loop walks only
            // first's keys.
            if (first.size() != second.size()) {
                return false
            }
            for (key in first.keySet()) {
                val value = first.get(key)
                val other = second.get(key)
                // Arrays from Bundle.get use identity equals, so each array type is compared by
                // content below. Nested bundles recurse.
                if (value === other || value == other) {
                    continue
                }
                if (value == null || other == null) {
                    return false
                }
                val equal = when {
                    value is Bundle && other is Bundle -> bundlesEqual(value, other)
                    value is Array<*> && other is Array<*> -> o_2.G(value, other)
                    value is ByteArray && other is ByteArray -> Arrays.equals(value, other)
                    value is ShortArray && other is ShortArray -> Arrays.equals(value, other)
                    value is IntArray && other is IntArray -> Arrays.equals(value, other)
                    value is LongArray && other is LongArray -> Arrays.equals(value, other)
                    value is FloatArray && other is FloatArray -> Arrays.equals(value, other)
                    value is DoubleArray && other is DoubleArray -> Arrays.equals(value, other)
                    value is CharArray && other is CharArray -> Arrays.equals(value, other)
                    value is BooleanArray && other is BooleanArray -> Arrays.equals(value, other)
                    else -> value == other
                }
                if (!equal) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun bundleHashCode(bundle: Bundle): Int {
            var hash = 1
            for (key in bundle.keySet()) {
                val value = bundle.get(key)
                // Arrays are hashed by content to stay consistent with bundlesEqual. Keys do not
                // contribute, only values in iteration order.
                hash = hash * 31 + when (value) {
                    is Bundle -> bundleHashCode(value)
                    is Array<*> -> Arrays.deepHashCode(value)
                    is ByteArray -> Arrays.hashCode(value)
                    is ShortArray -> Arrays.hashCode(value)
                    is IntArray -> Arrays.hashCode(value)
                    is LongArray -> Arrays.hashCode(value)
                    is FloatArray -> Arrays.hashCode(value)
                    is DoubleArray -> Arrays.hashCode(value)
                    is CharArray -> Arrays.hashCode(value)
                    is BooleanArray -> Arrays.hashCode(value)
                    else -> value?.hashCode() ?: 0
                }
            }
            return hash
        }

        @JvmStatic
        fun ellipsizedLeftPadding(layout: Layout, line: Int, paint: Paint): Float {
            val lineLeft = layout.getLineLeft(line)
            // This applies only to an ellipsized left-to-right line whose start lies left of 0.
            // Otherwise 0 is returned.
            if (layout.getEllipsisCount(line) > 0 && layout.getParagraphDirection(line) == 1 && lineLeft < 0.0f) {
                val lineStart = layout.getLineStart(line)
                val ellipsisOffset = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart) - lineLeft
                // The visible width is the measured ellipsis plus the text kept before it. Centre
                // alignment halves the free space.
                val visibleWidth = paint.measureText("\u2026") + ellipsisOffset
                val shift: Float
                val offset: Float
                when (layout.getParagraphAlignment(line)) {
                    Layout.Alignment.ALIGN_CENTER -> {
                        shift = Math.abs(lineLeft)
                        offset = (layout.width - visibleWidth) / 2.0f
                    }
                    else -> {
                        shift = Math.abs(lineLeft)
                        offset = layout.width - visibleWidth
                    }
                }
                return offset + shift
            }
            return 0.0f
        }

        @JvmStatic
        fun ellipsizedRightPadding(layout: Layout, line: Int, paint: Paint): Float {
            if (layout.getEllipsisCount(line) > 0) {
                val paragraphDirection = layout.getParagraphDirection(line)
                // This is the right-to-left mirror: it applies only when the line's right edge
                // passes the layout width.
                if (paragraphDirection == -1 && layout.width < layout.getLineRight(line)) {
                    val lineStart = layout.getLineStart(line)
                    val primaryHorizontal = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart)
                    val ellipsisOffset = layout.getLineRight(line) - primaryHorizontal
                    val visibleWidth = paint.measureText("\u2026") + ellipsisOffset
                    val overflow: Float
                    val offset: Float
                    when (layout.getParagraphAlignment(line)) {
                        Layout.Alignment.ALIGN_CENTER -> {
                            overflow = layout.width - layout.getLineRight(line)
                            offset = (layout.width - visibleWidth) / 2.0f
                        }
                        else -> {
                            overflow = layout.width - layout.getLineRight(line)
                            offset = layout.width - visibleWidth
                        }
                    }
                    return overflow - offset
                }
            }
            return 0.0f
        }

        @JvmStatic
        fun durationLimitForSign(value: Long): Long {
            val limit: Long
            // Zero takes the non-negative branch.
            if (value < 0L) {
                limit = kotlin.time.b_2.e
            } else {
                limit = kotlin.time.b_2.d
            }
            return limit
        }

        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean {
            // Scheme and authority must match exactly, with case sensitivity. A null uri gives
            // false.
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        @JvmStatic
        fun toComposeAnimation(animation: b0_2<*>): androidx.compose.ui.tooling.animation.b_2? {
            val enabled = androidx.compose.ui.tooling.animation.b_2.b
            var result: androidx.compose.ui.tooling.animation.b_2? = null
            // The result is null when the flag is off or the animation has no state.
            if (!enabled) {
                return null
            }
            val state = animation.c()
            if (state != null) {
                val enumConstants = state.javaClass.enumConstants
                if (enumConstants == null || o_2.e0(enumConstants) == null) {
                    com.bumptech.glide.d_2.S(state)
                }
                if (animation.c == null) {
                    kotlin.jvm.internal.k_2.a(state.javaClass).c()
                }
                result = androidx.compose.ui.tooling.animation.b_2(animation)
            }
            return result
        }

        /**
         * Finds the "meta" table in the font's table directory and returns the emoji metadata
         * entry ("Emji" or "emji") found in it.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readMetadata(buffer: MappedByteBuffer): androidx.emoji2.text.flatbuffer.b_2 {
            val data = buffer.duplicate()
            data.order(ByteOrder.BIG_ENDIAN)
            (data as Buffer).position(data.position() + 4)
            val tableCount = data.short.toInt() and 0xffff
            // A count above 100 is taken as a corrupt or non-font buffer, and this check runs
            // before any table record is read.
            if (tableCount > 100) {
                throw IOException("Cannot read metadata.")
            }
            (data as Buffer).position(data.position() + 6)
            var metaOffset = -1L
            // Each table record is 16 bytes: a tag, a skipped checksum, an unsigned offset and a
            // skipped length. The first matching tag wins.
            for (i in 0 until tableCount) {
                val tag = data.int
                (data as Buffer).position(data.position() + 4)
                val offset = data.int.toLong() and 0xffffffffL
                (data as Buffer).position(data.position() + 4)
                if (1835365473 == tag) {
                    metaOffset = offset
                    break
                }
            }
            if (metaOffset != -1L) {
                // The skip is relative to the current read position, so metaOffset is treated as
                // an absolute offset from the start of the buffer, as the sfnt table directory
                // defines it.
                val skip = (metaOffset - data.position()).toInt()
                (data as Buffer).position(data.position() + skip)
                (data as Buffer).position(data.position() + 12)
                val entryCount = data.int.toLong() and 0xffffffffL
                var i = 0
                // Each data map is three 32-bit words: a tag, an offset relative to the meta
                // table, and a length, which is read and dropped. Maps with other tags are stepped
                // over.
                while (i < entryCount) {
                    val tag = data.int
                    val entryOffset = data.int.toLong() and 0xffffffffL
                    data.int
                    if (1164798569 != tag && 1701669481 != tag) {
                        i++
                        continue
                    }
                    (data as Buffer).position((entryOffset + metaOffset).toInt())
                    val metadata = androidx.emoji2.text.flatbuffer.b_2()
                    // The payload is a FlatBuffer, which is little-endian, unlike the big-endian
                    // font tables read so far.
                    data.order(ByteOrder.LITTLE_ENDIAN)
                    // The root offset is relative to the payload start, and the vtable sits at the
                    // table position minus the signed int stored there. The vtable's first short
                    // is its own size.
                    val rootOffset = data.getInt(data.position())
                    val tablePosition = data.position() + rootOffset
                    metadata.f = data
                    metadata.c = tablePosition
                    val vtablePosition = tablePosition - data.getInt(tablePosition)
                    metadata.d = vtablePosition
                    metadata.e = (metadata.f as ByteBuffer).getShort(vtablePosition).toInt()
                    return metadata
                }
            }
            // This is reached when no matching table exists or the table holds no matching data
            // map.
            throw IOException("Cannot read metadata.")
        }

        @JvmStatic
        fun roundToPixelRect(rect: FloatRect): PixelRect {
            // Math.round rounds halves up: 1.5 becomes 2 and -1.5 becomes -1.
            return PixelRect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom))
        }
    }
}
