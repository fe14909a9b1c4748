/*
 * Implements many framework-facing interfaces, mostly with fixed answers: an empty digest update,
 * the default locale, format support of 1, a subtitle factory that accepts no format, an
 * always-enabled toggle and a clock from elapsed realtime. The other overrides read a map-backed
 * record field and parse a GraphQL error object from a response stream. The companion object holds
 * the static helpers: protocol-list encoding, bundle marshalling into parcel bytes, JSON string
 * escaping and object writing, and deletion around a collapsed cursor that widens over deletable
 * spans. The broadcast, invokeAll, forwardAll and resetAll helpers share no state except
 * Registry.instances, which each of them walks in its own iteration order.
 */
package app.util6

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.text.Editable
import android.text.Selection
import android.util.Log

import androidx.compose.foundation.s_2
import androidx.compose.ui.text.font.v_2
import androidx.media3.common.b_2

import app.cache.CacheKey
import collect.Lists
import common.JsonValues
import common.Logger
import converters.BundleConverter
import app.data.CacheKeyResolver
import data.JsonMapReader
import digest.DigestUpdater
import fields.FieldValueReader
import fonts.FontResolver
import fontsupport.FontResolverImpl
import functions.ReaderFunction
import input.EditorConnection
import json.FeatureToggle
import json.JsonBufferReader
import json.JsonWriter
import lifecycle.ShutdownHook
import locale.LocaleKey
import locale.LocaleSettings
import locale.LocaleSettingsProvider
import logging.LogSink
import registry.Registry
import response.ResponseReader
import spans.DeletableSpan
import streams.ResponseStreamReader
import subtitles.SubtitleParser
import subtitles.SubtitleParserFactory

import com.apollographql.apollo.api.internal.json.JsonReader
import com.apollographql.apollo.api.l_2
import com.apollographql.apollo.api.m_2
import com.apollographql.apollo.api.x
import com.google.common.base.Function
import com.google.common.collect.ImmutableList
import com.google.protobuf.Q_2

import de.br.radio.tracking.TrackingMeta.Page

import okhttp3.Protocol

import okio.f_2

import java.io.IOException
import java.security.MessageDigest
import java.util.HashMap
import java.util.Locale

/**
 * Stateless apart from the companion's instance field, so any number of instances behave the same.
 */
open class AppUtils : DigestUpdater, FieldValueReader, Q_2, CacheKeyResolver, SubtitleParserFactory, LogSink,
        com.apollographql.apollo.api.internal.b_2, LocaleSettingsProvider,
        ShutdownHook, FeatureToggle, ResponseReader {

    /**
     * Does nothing, so the passed digest is left exactly as it was.
     */
    override fun updateDigest(
        bytes: ByteArray?,
        value: Any?,
        digest: MessageDigest?
    ) {
    }

    /**
     * Throws ClassCastException when recordSet is not a Map and NullPointerException when field is
     * null; a key that is missing from the map yields null.
     */
    override fun getFieldValue(field: x?, recordSet: Any?): Any? {
        val payloadFields = (recordSet as Map<String?, Any?>)
        return payloadFields[field!!.b]
    }

    override fun localeSettings(): LocaleSettings? {
        // Reads Locale.getDefault() on each call, so a later change to the default locale shows up
        // in the next result.
        return LocaleSettings(Lists.singletonListOf(LocaleKey(Locale.getDefault())))
    }

    override fun supportsFormat(format: b_2?): Int {
        // Returns 1 for every format, including null.
        return 1
    }

    override fun createFontResolver(fontFamily: v_2?): FontResolver? {
        return FontResolverImpl(fontFamily);
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun logMessage(message: String) {
        // Passes every message to the shared Logger instance.
        Logger.log(Logger.instance, message, 0, 6);
    }

    override fun getTime(): Long {
        // Uses elapsedRealtime, which is monotonic since boot and keeps counting during deep
        // sleep, unlike wall-clock time.
        return SystemClock.elapsedRealtime();
    }

    override fun resolveKey(field: x, variables: com.apollographql.apollo.api.s_2): String {
        // Every field and variable set resolves to the same CacheKey.EMPTY key, so neither
        // argument affects the result.
        return CacheKey.EMPTY.key;
    }

    /**
     * Reads a GraphQL error object (message, locations and any other non-null attributes),
     * or skips the value and returns null when it is JSON null.
     */
    override fun readResponse(reader: ResponseStreamReader): Any? {
        ReaderFunction(27)
        reader.checkNextValue(true)
        val jsonReader = reader.jsonReader as JsonBufferReader

        // Only a non-null token starts an object read; a JSON null is skipped so the reader still
        // moves past the value.
        if (jsonReader.peek() !== JsonReader.Token.NULL) {
            jsonReader.beginObject()
            // The map is read between beginObject and endObject at 159, which must stay paired
            // around it.
            val map = reader.toMap()
            // Stays empty when the object has no message key or its value is null; any other value
            // is stored via toString().
            var message: String? = ""
            val locations: MutableList<l_2?> = ArrayList<l_2?>()
            val customAttributes: MutableMap<Any?, Any?> = HashMap<Any?, Any?>()
            // Throws NullPointerException if toMap returned null.
            for (entry in map!!.entries) {
                if ("message" == entry.key) {
                    if (entry.value != null) {
                        message = entry.value.toString()
                    }
                } else if ("locations" == entry.key) {
                    // A locations value that is not a list throws ClassCastException.
                    val rawLocations = entry.value as List<Map<*, *>?>?
                    if (rawLocations != null) {
                        for (rawLocation in rawLocations) {
                            if (rawLocation != null) {
                                // Missing keys keep -1, so {"line":3} becomes (3, -1).
                                var line = -1L
                                var column = -1L
                                for (rawLocationEntry in rawLocation.entries) {
                                    if ("line" == rawLocationEntry.key) {
                                        // Any Number is accepted; a double such as 3.7 is
                                        // truncated to 3.
                                        line = (rawLocationEntry.value as Number).toLong()
                                    } else if ("column" == rawLocationEntry.key) {
                                        column = (rawLocationEntry.value as Number).toLong()
                                    }
                                }
                                locations.add(l_2(line, column))
                            } else {
                                // A null element still adds (-1, -1), so the list keeps one entry
                                // per element of the source list.
                                locations.add(l_2(-1, -1))
                            }
                        }
                    }
                } else if (entry.value != null) {
                    customAttributes.put(entry.key, entry.value)
                }
            }

            val errorRes = m_2(
                message,
                locations,
                customAttributes
            )

            jsonReader.endObject()
            return errorRes
        } else {
            jsonReader.skipValue()
            return null
        }
    }

    override fun createSubtitleParser(format: b_2?): SubtitleParser {
        // canParse rejects every format, and any call here throws.
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    override fun canParse(format: b_2?): Boolean {
        return false
    }

    override fun toLocale(languageTag: String?): Locale {
        // A malformed tag such as "en_US" resolves to the undetermined locale ("und"); the error
        // is logged but that locale is still returned. Locale.forLanguageTag throws
        // NullPointerException for a null tag.
        val result = Locale.forLanguageTag(languageTag)
        if (result.toLanguageTag() == "und") {
            Log.e(
                "Locale",
                "The language tag " +
                        languageTag +
                        " is not well-formed. Locale is resolved to Undetermined. Note that" +
                        " underscore '_' is not a valid subtags delimiter and must be replaced with"
                        + " '-'."
            )
        }
        return result
    }

    @Throws(PackageManager.NameNotFoundException::class)
    open fun getSignatures(packageManager: PackageManager, packageName: String?): Array<Signature>? {
        // Throws NameNotFoundException when the package is not installed; the returned array may
        // be null.
        val  pi = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        return pi.signatures
    }

    /**
     * Shutdown has nothing to release.
     */
    override fun shutdown() {
    }

    companion object {
        /**
         * Volatile so a write from one thread is visible to others; nothing in this class assigns
         * it.
         */
        @Volatile
        @JvmField
        var instance: AppUtils? = null

        @JvmStatic
        fun Page.withPageName(prefix: String?): String {

            return s_2.I(prefix, "/", pageName)
        }

        @JvmStatic
        fun checkMandatoryValue(field: x, value: Any?) {
            // When field.e is false a null value throws, with field.b in the message; when it is
            // true, null passes.
            if (!field.e && value == null) {
                val message = String.format("Mandatory response field `%s` resolved with null value", field.b)
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun protocolNames(protocols: List<Protocol>): ArrayList<String> {
            // HTTP_1_0 is dropped and each remaining Protocol becomes its identifier, so
            // [HTTP_1_0, HTTP_2, HTTP_1_1] gives ["h2", "http/1.1"].
            val result = protocols.filter { protocol ->

                protocol !== Protocol.HTTP_1_0
            }

            return result.mapTo(ArrayList()) { str -> str.toString() }
        }

        @JvmStatic
        fun encodeProtocols(protocols: List<Protocol>): ByteArray? {
            val out = f_2()
            for (protocolName in protocolNames(protocols)) {
                // The length is String.length, counted in chars, and is written before each name.
                out.H(protocolName.length)
                out.S(protocolName)
            }
            return out.n(out.d) // Exhaust the buffer.
        }

        @JvmStatic
        fun broadcast(vararg args: Any?): Unit {
            for (tree in Registry.instances) {
                // Each receiver gets its own shallow copy of the array, so one that reorders or
                // replaces slots cannot affect the next; the elements themselves are shared.
                val copied = args.copyOf()
                tree.broadcast(*copied)
            }
        }

        @JvmStatic
        fun marshalBundle(
            cacheTokens: ImmutableList<*>?,
            lastUid: Long
        ): ByteArray? {
            // Each token's conversion result is cast to Bundle; a result of any other type throws
            // ClassCastException.
            val converter: Function<Any?, Any?> = BundleConverter(4)
            val bundles =
                ArrayList<Bundle?>(cacheTokens!!.size)
            for (cacheToken in cacheTokens) {
                bundles.add(converter.apply(cacheToken) as Bundle?)
            }

            val output = Bundle()
            output.putParcelableArrayList(
                "c",
                bundles
            )
            // Readers of these bytes must use the same keys, "c" for the bundles and "d" for
            // lastUid.
            output.putLong("d", lastUid)

            val data = Parcel.obtain()
            data.writeBundle(output)

            // The bytes are taken before recycle, because a recycled Parcel must not be used
            // again.
            val bytes = data.marshall()
            data.recycle()

            return bytes;
        }

        @JvmStatic
        fun parseJsonFields(jsonFieldSource: String): Map<*, *>? {
            val out = f_2()
            out.E(com.bumptech.glide.load.engine.bitmap_recycle.g_2.w(jsonFieldSource))
            // Reads the buffered JSON back as a map.
            return JsonMapReader(JsonBufferReader(out), 9).toMap()

        }

        @JvmStatic
        fun deleteSpannedRange(
            c: EditorConnection?,
            editable: Editable?,
            beforeLength: Int, afterLength: Int, dispatchKey: Boolean
        ): Boolean {
            // Returns false, deleting nothing, for null text or negative lengths.
            if (editable == null || beforeLength < 0 || afterLength < 0) {
                return false
            }
            val selectionStart: Int = Selection.getSelectionStart(editable)
            val selectionEnd: Int = Selection.getSelectionEnd(editable)
            // Requires a collapsed cursor; a range selection or no selection returns false.
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                return false
            }

            // Construct the spanned deletion region.
            var deletionStart: Int
            var deletionEnd: Int
            if (dispatchKey) {
                // Move the bounds by whole code points; an unpaired surrogate makes the bound -1.
                deletionStart = selectionStart
                var remainingBefore = Math.max(beforeLength, 0)
                if (deletionStart < 0 || editable.length < deletionStart || remainingBefore < 0) {
                    deletionStart = -1
                } else {
                    var expectingHigh = false
                    // Counts code points backwards. For "a😀" with the cursor at 3 and beforeLength
                    // 1: index 2 is a low surrogate, index 1 is its high surrogate, so
                    // deletionStart becomes 1.
                    while (remainingBefore != 0) {
                        deletionStart--
                        if (deletionStart < 0) {
                            // Hitting the text start clamps to 0, unless it happens mid-pair,
                            // which makes the bound -1.
                            deletionStart = if (expectingHigh) -1 else 0
                            break
                        }
                        val ch = editable[deletionStart]
                        if (expectingHigh) {
                            if (!Character.isHighSurrogate(ch)) {
                                deletionStart = -1
                                break
                            }
                            remainingBefore--
                            expectingHigh = false
                        } else if (!Character.isSurrogate(ch)) {
                            remainingBefore--
                        } else if (Character.isHighSurrogate(ch)) {
                            deletionStart = -1
                            break
                        } else {
                            expectingHigh = true
                        }
                    }
                }

                deletionEnd = selectionEnd
                var remainingAfter = Math.max(afterLength, 0)
                val textLength = editable.length
                if (deletionEnd < 0 || textLength < deletionEnd || remainingAfter < 0) {
                    deletionEnd = -1
                } else {
                    var expectingLow = false
                    while (remainingAfter != 0) {
                        // Reaching the text end clamps to textLength, unless a high surrogate is
                        // still waiting for its low half.
                        if (deletionEnd >= textLength) {
                            deletionEnd = if (expectingLow) -1 else textLength
                            break
                        }
                        val ch = editable[deletionEnd]
                        if (expectingLow) {
                            if (!Character.isLowSurrogate(ch)) {
                                deletionEnd = -1
                                break
                            }
                            remainingAfter--
                            deletionEnd++
                            expectingLow = false
                        } else if (!Character.isSurrogate(ch)) {
                            remainingAfter--
                            deletionEnd++
                        } else if (Character.isLowSurrogate(ch)) {
                            deletionEnd = -1
                            break
                        } else {
                            deletionEnd++
                            expectingLow = true
                        }
                    }
                }
                // A broken surrogate pair on either side makes the call return false without
                // deleting.
                if (deletionStart == -1 || deletionEnd == -1) {
                    return false
                }
            } else {
                // This branch counts chars, not code points, and clamps to the text; a cursor at 5
                // with beforeLength 10 starts at 0.
                deletionStart = Math.max(selectionStart - beforeLength, 0)
                deletionEnd = Math.min(selectionEnd + afterLength, editable.length)
            }

            // Extend the deletion region over every deletable span it touches.
            val deletableSpans = editable.getSpans(deletionStart, deletionEnd, DeletableSpan::class.java)
            // Nothing is deleted unless at least one DeletableSpan is found in the region; plain
            // text returns false.
            if (deletableSpans.isNullOrEmpty()) {
                return false
            }

            var spannedStart: Int = deletionStart
            var spannedEnd: Int = deletionEnd
            for (span: Any? in deletableSpans) {
                // The region grows to the union with each span: region [4,5] and a span over [2,8]
                // delete [2,8].
                spannedStart = Math.min(
                    editable.getSpanStart(span), spannedStart
                )
                spannedEnd =
                    Math.max(editable.getSpanEnd(span), spannedEnd)
            }
            // Clamped so the delete stays within the text's bounds.
            val dispatchStart = Math.max(spannedStart, 0)
            val dispatchEnd = Math.min(spannedEnd, editable.length)
            // c is dereferenced only here, so a null connection fails only once a deletion is
            // actually due. The batch edit brackets the delete as one change.
            c!!.beginBatchEdit()
            editable.delete(dispatchStart, dispatchEnd)
            c.endBatchEdit()
            return true
        }

        @JvmStatic
        fun isDalvik(): Boolean {
            // Android's runtimes report "Dalvik" here; other JVMs, or an unset property, give
            // false.
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        /**
         * Writes [value] as a quoted JSON string, escaping characters that have a replacement
         * as well as U+2028 and U+2029.
         */
        @JvmStatic
        fun writeEscapedString(sink: f_2?, value: String) {
            // Indexed by char code below 128; a null entry means that character is copied
            // unchanged.
            val replacements = JsonWriter.REPLACEMENT_CHARS
            var beginIndex = 0
            var pos = 0
            val length = value.length
            sink!!.H('"'.code)
            while (pos < length) {
                val c = value[pos]
                var replacement: String?
                if (c.code < 128) {
                    replacement = replacements[c.code]
                    if (replacement == null) {
                        pos++
                        continue
                    }
                } else if (c == '\u2028') {
                    replacement = "\\u2028"
                } else if (c == '\u2029') {
                    replacement = "\\u2029"
                } else {
                    pos++
                    continue
                }
                // Runs of unchanged characters are written as one slice rather than char by char.
                if (beginIndex < pos) {
                    sink.Q(beginIndex, pos, value)
                }
                sink.S(replacement)
                pos++
                beginIndex = pos
            }
            // Flushes the unchanged tail after the last replacement.
            if (beginIndex < length) {
                sink.Q(beginIndex, length, value)
            }
            sink.H('"'.code)
        }

        @JvmStatic
        fun toJsonString(fields: LinkedHashMap<String, Any?>): String {
            val buffer = f_2()
            val writer = JsonWriter(buffer)
            return writer.use {
                try {
                    writer.serializeNulls = true
                    writer.beginObject()
                    // LinkedHashMap iteration keeps insertion order, so keys are written in the
                    // order they were added.
                    for ((key, value) in fields) {
                        writer.name(key)
                        JsonValues.writeValue(value, writer)
                    }
                    writer.endObject()
                    writer.close()
                    buffer.w()
                } catch (transientFailure: IOException) {
                    // The checked IOException is rethrown unchecked, wrapped in RuntimeException.
                    throw RuntimeException(transientFailure)
                }
            }
        }

        @JvmStatic
        fun resetAll(): Unit {
            // Resets every registered instance in the registry's iteration order.
            for (tree in Registry.instances) {
                tree.resetAll()
            }
        }

        @JvmStatic
        fun invokeAll(vararg args:Any?) {
            for (tree in Registry.instances) {
                // Each instance gets its own copy of the arguments, as in broadcast.
                val copied = args.copyOf()
                tree.invokeAll(*copied)
            }
        }

        @JvmStatic
        fun forwardAll(vararg args:Any?) {
            for (tree in Registry.instances) {
                // Same per-receiver copy as in invokeAll, so receivers cannot see each other's
                // changes to the array.
                val copied = args.copyOf()
                tree.forwardAll(*copied)
            }
        }
    }
}
