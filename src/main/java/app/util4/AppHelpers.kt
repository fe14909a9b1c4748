/*
 * Pairs an abstract byte sink with unrelated static Android helpers. Subclasses supply the four
 * primitive writes, and the open put methods route byte arrays and text down to putBytesRange, so
 * one override handles all array and string input. The companion pins a station shortcut, first
 * building it with buildStationShortcut and then using ShortcutManager on API 26+ or the legacy
 * install-shortcut broadcast below that. It also offers range checks, typed Parcel reads, a
 * content hash for Bundles, ellipsis padding for text layouts and a media-store URI test.
 * displaySize is shared mutable static state that nothing in this file reads or writes.
 */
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

import androidx.core.graphics.drawable.IconCompat

import de.dradefen.audiothek.radio.migration.stories.data.model.Config
import de.br.radio.MainActivity
import de.br.radio.audio.prefs.StationType


import receiver.ReceiverProxy

import shortcut.ActionLauncher
import shortcut.ShortcutBuilder




import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.charset.Charset
import java.util.Arrays



abstract class AppHelpers {

    /**
     * Gives the same result as putBytes, to which it delegates.
     */
    open fun putByteArray(bytes: ByteArray): app.util4.AppHelpers {
        return putBytes(bytes)
    }

    /**
     * Passes the whole array length, so a 4-byte array becomes putBytesRange(bytes, 4).
     */
    open fun putBytes(bytes: ByteArray): app.util4.AppHelpers {
        return putBytesRange(bytes, bytes.size)
    }

    open fun putStringWithCharset(sequence: CharSequence, charset: Charset): app.util4.AppHelpers =
        putString(sequence, charset)

    /**
     * Encodes the text with the given charset before writing, so the byte count depends on the
     * charset: "é" is 2 bytes in UTF-8.
     */
    open fun putString(sequence: CharSequence, charset: Charset): app.util4.AppHelpers =
        putBytes(sequence.toString().toByteArray(charset))

    abstract fun putLong(l: Long): AppHelpers

    abstract fun putInt(i: Int): AppHelpers

    /**
     * Callers in this class always pass the array's full length as size.
     */
    abstract fun putBytesRange(bytes: ByteArray, size: Int): AppHelpers

    abstract fun putChar(c: Char): AppHelpers

    companion object {
        @JvmField
        var displaySize: Point? = null

        @JvmStatic
        fun pinStationShortcut(context: Context, stationType: StationType) {
            // When the launcher cannot pin shortcuts, the whole method does nothing.
            if (ActionLauncher.isPinShortcutSupported(context)) {
                val builder = buildStationShortcut(context, stationType)
                // On API 26+ the container intent comes from ShortcutManager; below that, or if it
                // returns null, an empty Intent is used. The !! throws if the service is
                // unavailable.
                var intent = if (Build.VERSION.SDK_INT >= 26) {
                    val shortcutManager = context.getSystemService(ShortcutManager::class.java)
                    shortcutManager!!.createShortcutResultIntent(builder.build())
                } else {
                    null
                } ?: Intent()
                // Then, set up the container intent (the response to the caller)

                builder.applyTo(intent)
                // The IntentSender of this immutable broadcast PendingIntent is handed to the pin
                // request as the success callback. Request code 0 means equal intents share one
                // PendingIntent.
                val pendingIntent =
                    PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                val successCallback = pendingIntent.intentSender

                // Now, actually pin the shortcut.
                if (Build.VERSION.SDK_INT >= 26) {
                    val shortcutManager = context.getSystemService(ShortcutManager::class.java)
                    shortcutManager!!.requestPinShortcut(builder.build(), successCallback)
                } else if (ActionLauncher.isPinShortcutSupported(context)) {
                    val shortcutIntent = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                    builder.applyTo(shortcutIntent)
                    if (successCallback == null) {
                        context.sendBroadcast(shortcutIntent)
                    } else {
                        // An ordered broadcast with ReceiverProxy as the final receiver, starting
                        // from RESULT_OK, gives the proxy the success callback once the launcher
                        // has handled the request.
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
            // The station id serves as the shortcut id and is also put into the launch intent
            // under the "Sender-Shortcut" extra.
            val id = stationType.id
            val b = ShortcutBuilder()
            b.mContext = context
            b.mId = id
            b.mLabel = stationType.title
            b.mIcon = IconCompat.createWithResource(context, stationType.icon)
            // NEW_TASK with CLEAR_TASK, CLEAR_TOP and SINGLE_TOP makes the shortcut open
            // MainActivity in a fresh task rather than on top of an existing back stack.
            b.mIntents = arrayOf(
                Intent(context, MainActivity::class.java)
                    .setAction(Intent.ACTION_VIEW)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("Sender-Shortcut", stationType.id)
            )

            // Validation runs after the fields are set. A null or empty station title throws
            // IllegalArgumentException.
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
            // Checks a half-open range. With size 5, (2, 5) and (3, 3) pass, (2, 6) throws
            // IndexOutOfBoundsException and (3, 2) throws IllegalArgumentException.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        fun <T> readTypedObject(parcel: Parcel, creator: Parcelable.Creator<T>): T? {
            // A leading int acts as a presence marker: nonzero lets the creator read the object
            // that follows, and zero returns null without reading further.
            return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
        }

        @JvmStatic
        fun bundleHashCode(bundle: Bundle): Int {
            // Folds each value into a 31-based hash in keySet order. Nested Bundles recurse,
            // arrays hash by content and null adds 0, so one key holding null gives 1*31+0 = 31.
            var hash = 1
            for (key in bundle.keySet()) {
                val value = bundle.get(key)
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
            // Applies only to ellipsized left-to-right lines that start left of zero. For example,
            // with width 100, lineLeft -10, ellipsis x 70 and a "…" width of 8, visibleWidth is
            // 88. The result is 12+10 = 22, or 6+10 = 16 when centred.
            val lineLeft = layout.getLineLeft(line)
            if (layout.getEllipsisCount(line) > 0 && layout.getParagraphDirection(line) == 1 && lineLeft < 0.0f) {
                val lineStart = layout.getLineStart(line)
                val ellipsisOffset = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart) - lineLeft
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
            // Mirrors the left case for ellipsized right-to-left lines that run past the layout
            // width, and returns a value of zero or below. With width 100, lineRight 110, ellipsis
            // x 40 and a "…" width of 8, visibleWidth is 78. The result is -10-22 = -32, or -10-11
            // = -21 when centred.
            if (layout.getEllipsisCount(line) > 0) {
                val paragraphDirection = layout.getParagraphDirection(line)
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
        fun isMediaStoreUri(uri: Uri?): Boolean {
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }
    }
}
