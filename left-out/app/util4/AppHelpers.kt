// Library-internal code that the decompiler merged into app.util4.AppHelpers (a Guava hasher accessor, Compose
// clip-board, text-span, animation-tooling and colour helpers, an emoji2 font-metadata reader, a Kotlin duration and
// hex-table helper, bundle equality). No app code calls it and its obfuscated library types are not on the
// classpath, so it is kept here, in left-out/ (out of the build), instead of in AppHelpers. The lines are in their
// original order; they do not form a complete Kotlin file.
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
import geometry.FloatRect
import units.PixelRect
import units.UnitUtils
import kotlin.collections.o_2
import me.saket.inboxrecyclerview.page.d_2
    /**
     * Holds static conversion helpers that each work alone; the only one that calls another is
     * bundlesEqual, which recurses into nested bundles. toClipEntry turns styled text into
     * ClipData. It serialises every span style into its own Parcel and attaches it,
     * base64-encoded, as an Annotation over that span's range. composingSpanStyles chooses which
     * span list applies to a composition. The rest unpack two packed Longs into a PixelRect, round
     * a FloatRect, write hex digits into a byte array, copy an Image plane into a Bitmap, and walk
     * a font's table directory to a FlatBuffers root.
     */
    abstract fun getHasher(): com.google.common.hash.f_2

        @JvmField
        var defaultIcon: f_2? = null

        /**
         * Wraps the text in clip data; each span style is written into a Parcel and stored
         * base64-encoded in an [Annotation] span over its range.
         */
        @JvmStatic
        fun toClipEntry(text: h?): h0_2? {
            val clipEntry: h0_2?
            if (text == null) {
                clipEntry = null
            } else {
                var spanRanges = text.e
                // A null span list counts as empty, so text without spans goes into the clip as
                // its plain characters with no SpannableString.
                val empty = (spanRanges ?: emptyList()).isEmpty()
                var clipText: CharSequence = text.d
                if (!empty) {
                    val spannable = SpannableString(clipText)
                    // encoder.c holds the Parcel that receives the raw writes below. The first
                    // loop pass recycles this one, and every pass starts from a fresh Parcel, so
                    // one span's bytes never appear in another span's annotation.
                    val encoder = d_2()
                    encoder.c = Parcel.obtain()
                    if (spanRanges == null) {
                        spanRanges = emptyList()
                    }
                    val size = spanRanges.size
                    for (i in 0 until size) {
                        // Each element must cast to a range whose a is the style and whose b and c
                        // are the start and end passed to setSpan; any other element throws
                        // ClassCastException.
                        val range = spanRanges[i] as androidx.compose.ui.text.f_2<*>
                        val style = range.a as E_2
                        (encoder.c as Parcel).recycle()
                        encoder.c = Parcel.obtain()
                        val color = style.a.b()
                        val unspecifiedColor = r_2.g
                        // Attributes are written only when set: colours equal to r_2.g and sizes
                        // equal to UnitUtils.UNSPECIFIED are skipped. Each written attribute is
                        // preceded by q with its own number, 1 to 12, in a fixed order.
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
                            // Only a value matching 1 yields byte 1; 0 and every other value yield
                            // 0.
                            encoder.q(if (p.a(value, 0) || !p.a(value, 1)) 0.toByte() else 1.toByte())
                        }
                        val fontSynthesis: q_2? = style.e
                        if (fontSynthesis != null) {
                            encoder.q(5)
                            val value = fontSynthesis.a
                            // Maps the synthesis value to a code: 0 gives 0, 65535 gives 1, 1
                            // gives 2 and 2 gives 3. Any unlisted value falls back to 0, the same
                            // code as 0.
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
                            val offset = shadow.b
                            // The offset packs two floats as raw bits, the first in the high 32
                            // bits and the second in the low 32; for example, a high half of
                            // 0x3F800000 gives 1.0f.
                            encoder.t(Float.fromBits((offset shr 32).toInt()))
                            encoder.t(Float.fromBits((offset and 0xffffffffL).toInt()))
                            encoder.t(shadow.c)
                        }
                        // marshall takes every byte written to this span's Parcel, and the base64
                        // text becomes the annotation's value under the fixed key.
                        val encoded = Base64.encodeToString((encoder.c as Parcel).marshall(), 0)
                        spannable.setSpan(
                            Annotation("androidx.compose.text.SpanStyle", encoded),
                            range.b,
                            range.c,
                            33
                        )
                    }
                    clipText = spannable
                }
                // Styled or not, the clip always has the plain-text MIME type and the label "plain
                // text"; styling survives only as the Annotation spans inside clipText.
                val data = ClipData.newPlainText("plain text", clipText)
                clipEntry = h0_2(data)
            }
            return clipEntry
        }

        @JvmStatic
        fun boundsFromOffsetAndSize(offset: Long, size: Long): PixelRect {
            // Each Long packs two Ints, the high 32 bits for x or width and the low 32 for y or
            // height. An offset of (3 shl 32) or 5 with a size of (10 shl 32) or 4 gives
            // PixelRect(3, 5, 13, 9).
            val left = (offset shr 32).toInt()
            val top = (offset and 0xffffffffL).toInt()
            return PixelRect(left, top, (size shr 32).toInt() + left, (size and 0xffffffffL).toInt() + top)
        }

        @JvmStatic
        fun composingSpanStyles(composition: M_2?, spans: e_2<*>?): List<*> {
            val list: List<*>
            // A non-empty spans collection takes precedence over the composition; its g() contents
            // are copied into a new list.
            if (spans != null && spans.e != 0) {
                list = spans.g().toList()
            } else {
                if (composition != null) {
                    val range = composition.a
                    // With no spans, a composition whose range fails M_2.c becomes one style that
                    // sets only decoration k_2.c, running from M_2.f to M_2.e of that range. Any
                    // other case returns an empty list.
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
            // Writes backwards from the end so the lowest byte lands last. With offset 0 and
            // byteCount 2, the value 0xABCD fills indices 2–3 from byte 0xCD and then indices 0–1
            // from 0xAB. Higher bytes are ignored.
            var position = byteCount * 2 + offset
            for (i in 0 until byteCount) {
                // Each table entry packs two characters, the first in bits 8–15 and the second in
                // the low byte, and is indexed by one unsigned byte of the value.
                val hexPair = kotlin.text.e_2.a[(0xffL and remaining).toInt()]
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
            // Only planes[0] is read, and exactly width × height ints are copied in one block. The
            // plane's buffer must hold that many ints from its current position, or get throws
            // BufferUnderflowException.
            val pixelCount = image.height * width
            val pixels = IntArray(pixelCount)
            plane.buffer.asIntBuffer().get(pixels)
            for (i in 0 until pixelCount) {
                val pixel = pixels[i]
                // Splits each int into its four bytes, lowest first, and passes them in that order
                // to x.d, whose result x.H turns into the stored int.
                pixels[i] = x.H(x.d(pixel and 0xff, pixel shr 8 and 0xff, pixel shr 16 and 0xff, pixel shr 24 and 0xff))
            }
            return Bitmap.createBitmap(pixels, image.width, image.height, Bitmap.Config.ARGB_8888)
        }

        @JvmStatic
        fun bundlesEqual(first: Bundle, second: Bundle): Boolean {
            if (first === second) {
                return true
            }
            if (first.size() != second.size()) {
                return false
            }
            for (key in first.keySet()) {
                val value = first.get(key)
                val other = second.get(key)
                if (value === other || value == other) {
                    continue
                }
                // Only one side can be null here, since two nulls already matched above.
                if (value == null || other == null) {
                    return false
                }
                // Nested Bundles recurse, and primitive arrays compare element by element with
                // Arrays.equals. Object arrays go through o_2.G. Anything else falls back to
                // equals, which already failed above, so that branch returns false.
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
        fun durationLimitForSign(value: Long): Long {
            val limit: Long
            // Zero counts as non-negative and gets b_2.d; only strictly negative input selects
            // b_2.e.
            if (value < 0L) {
                limit = kotlin.time.b_2.e
            } else {
                limit = kotlin.time.b_2.d
            }
            return limit
        }

        @JvmStatic
        fun toComposeAnimation(animation: b0_2<*>): androidx.compose.ui.tooling.animation.b_2? {
            val enabled = androidx.compose.ui.tooling.animation.b_2.b
            var result: androidx.compose.ui.tooling.animation.b_2? = null
            // While the b_2.b flag is false, nothing is built, whatever the animation.
            if (!enabled) {
                return null
            }
            val state = animation.c()
            // A null result from animation.c() also gives null; otherwise the wrapper is built
            // from the animation itself.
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
            // Works on a duplicate, so the caller's position and byte order stay as they were.
            // Offsets read later are used as absolute positions in this buffer.
            val data = buffer.duplicate()
            data.order(ByteOrder.BIG_ENDIAN)
            (data as Buffer).position(data.position() + 4)
            val tableCount = data.short.toInt() and 0xffff
            // A count above 100 throws before any record is read, which bounds the directory scan.
            if (tableCount > 100) {
                throw IOException("Cannot read metadata.")
            }
            (data as Buffer).position(data.position() + 6)
            var metaOffset = -1L
            // Each 16-byte record is read as a tag, 4 skipped bytes, an unsigned 32-bit offset and
            // 4 skipped bytes. The scan stops at the first matching tag; if none matches,
            // metaOffset stays -1 and control reaches the throw.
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
                // Moving by metaOffset minus the current position lands exactly on metaOffset as
                // an absolute index.
                val skip = (metaOffset - data.position()).toInt()
                (data as Buffer).position(data.position() + skip)
                (data as Buffer).position(data.position() + 12)
                val entryCount = data.int.toLong() and 0xffffffffL
                var i = 0
                // Entries are 12 bytes: a tag, an offset relative to metaOffset, and a third int
                // read only to advance. Entries with other tags are skipped, and the first match
                // wins.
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
                    // The payload is read as a little-endian FlatBuffer. Its first int is the
                    // distance to the root table, the int at the table is subtracted to find its
                    // vtable, and the vtable's first short is stored in e.
                    data.order(ByteOrder.LITTLE_ENDIAN)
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
            // Reached when no matching table or entry exists; it uses the same message as the
            // count check.
            throw IOException("Cannot read metadata.")
        }

        @JvmStatic
        fun roundToPixelRect(rect: FloatRect): PixelRect {
            // Each edge is rounded on its own with Math.round, halves going up: a left of -0.5
            // becomes 0 and a right of 2.5 becomes 3, so the width can differ from the rounded
            // float width.
            return PixelRect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom))
        }
