/*
 * Bundles several independent implementations in one class, and only createFontLoader reads the
 * constructor's type. supportsFormat, create and getCueReplacementBehavior share the same nine
 * subtitle MIME types, so a format that passes supportsFormat is dispatched by the other two.
 * resolveKey builds cache keys from field arguments with resolveVariables. The companion holds two
 * standalone helpers: a byte-level binary search over newline-terminated entries and a mirrored
 * piecewise-linear interpolation.
 */
package app.util5

import android.util.Log
import android.view.View
import androidx.core.view.z0_2
import androidx.datastore.core.CorruptionException
import androidx.media3.common.b_2
import app.bitmap.BitmapSubtitleParser
import app.data.CacheKeyResolver
import app.data.MultiComparator
import app.dvb.DvbSubtitleParser
import app.extractor.ExtractorInput
import app.extractor.SeekMap
import app.extractor.UnseekableSeekMap
import app.font.FontLoaderFactory
import app.fontapi.FontLoader
import app.fontimpl.AndroidFontLoader
import app.fontimpl.DefaultFontLoader
import app.json.JsonWriter
import app.logging.MessageLogger
import app.mp4.Mp4VttParser
import app.seek.RowExtractionStrategy
import app.ssa.SsaParser
import app.subrip.SubripParser
import app.text.SubtitleParser
import app.text.SubtitleParserFactory
import app.time.Clock
import app.ttml.TtmlParser
import app.tx3g.Tx3gParser
import app.vtt.VttParser
import com.apollographql.apollo.api.s_2
import com.apollographql.apollo.api.x
import com.google.android.material.internal.L_2
import com.google.android.material.internal.M_2
import com.google.protobuf.Q_2
import java.io.IOException
import java.nio.charset.StandardCharsets
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign
import okio.f_2

open class SubtitleDecoderFactory(@JvmField val type: Int) :
  androidx.datastore.core.a_2,
  MessageLogger,
  Clock,
  Q_2,
  CacheKeyResolver,
  L_2,
  RowExtractionStrategy,
  SubtitleParserFactory,
  FontLoaderFactory {

  /**
   * Never returns: the given exception is rethrown unchanged to the caller.
   */
  override fun a(e: CorruptionException): Any {
    throw e
  }

  /**
   * -1 is returned for every input, so no duration is derived from the stream.
   */
  override fun getDurationUs(input: ExtractorInput?): Long {
    return -1L
  }

  /**
   * Each of the nine MIME types accepted by supportsFormat maps to 1 or 2; any other type,
   * including null, throws.
   */
  override fun getCueReplacementBehavior(format: b_2): Int {
    return when (val mimeType = format.n) {
      "application/dvbsubs",
      "application/pgs",
      "application/x-mp4-vtt" -> 2
      "text/vtt" -> 1
      "application/x-quicktime-tx3g" -> 2
      "text/x-ssa" -> 1
      "application/vobsub" -> 2
      "application/x-subrip",
      "application/ttml+xml" -> 1
      else -> throw IllegalArgumentException("Unsupported MIME type: $mimeType")
    }
  }

  /**
   * Type 20 selects the Android loader and every other type gets the default loader; fontRequest
   * is not used.
   */
  override fun createFontLoader(fontRequest: androidx.compose.ui.text.font.v_2?): FontLoader {
    return when (type) {
      20 -> AndroidFontLoader()
      else -> DefaultFontLoader()
    }
  }

  override fun createSeekMap(): SeekMap {
    return UnseekableSeekMap(-9223372036854775807L)
  }

  override fun logMessage(message: String) {
    // Literal backslash-n sequences in the message become real line breaks before it goes to
    // logcat under the fixed tag.
    Log.d("SimpleHttpLogger", message.replace("\\n", "\n"))
  }

  override fun getTime(): Long {
    return System.currentTimeMillis()
  }

  override fun resolveKey(field: x, variables: s_2): String {
    val args = field.d
    // With no arguments the key is just field.c, without parentheses.
    if (args.isEmpty()) {
      return field.c
    }
    // Variable references are replaced and map entries reordered before serializing, so the key
    // reflects resolved values.
    val resolvedArgs = resolveVariables(args, variables)
    try {
      val buffer = f_2()
      val writer = JsonWriter(buffer)
      writer.lenient = true
      kotlin.reflect.v_2.G(resolvedArgs, writer)
      writer.close()
      return field.c + '(' + buffer.w() + ')'
    } catch (e: IOException) {
      // Any IOException from serialization is wrapped in an unchecked RuntimeException.
      throw RuntimeException(e)
    }
  }

  override fun i(view: View, insets: z0_2, padding: M_2): z0_2 {
    // padding is changed in place, so calling again with the same object adds the insets a second
    // time; setPaddingRelative takes a as start, b as top, c as end and d as bottom.
    padding.d += insets.a()

    // In right-to-left layouts b() and c() swap sides: with b() = 10 and c() = 20 an RTL view gets
    // 20 added at start and 10 at end.
    val isLayoutRtl = (view.layoutDirection == View.LAYOUT_DIRECTION_RTL)
    val startPadding = if (isLayoutRtl) insets.c() else insets.b()
    val endPadding = if (isLayoutRtl) insets.b() else insets.c()
    padding.a += startPadding
    padding.c += endPadding

    view.setPaddingRelative(padding.a, padding.b, padding.c, padding.d)
    return insets
  }

  override fun create(format: b_2): SubtitleParser {
    // The same MIME types as getCueReplacementBehavior; some parsers take format.q, others fixed
    // arguments.
    return when (val mimeType = format.n) {
      "application/dvbsubs" -> DvbSubtitleParser(format.q)
      "application/pgs" -> BitmapSubtitleParser(2)
      "application/x-mp4-vtt" -> Mp4VttParser(0)
      "text/vtt" -> VttParser(22)
      "application/x-quicktime-tx3g" -> Tx3gParser(format.q)
      "text/x-ssa" -> SsaParser(format.q)
      "application/vobsub" -> BitmapSubtitleParser(format.q)
      "application/x-subrip" -> SubripParser()
      "application/ttml+xml" -> TtmlParser()
      else -> throw IllegalArgumentException("Unsupported MIME type: $mimeType")
    }
  }

  override fun onSeek(position: Long) {
  }

  override fun supportsFormat(format: b_2): Boolean {
    val mimeType = format.n
    // True exactly for the types create handles, so create will not reach its unsupported-type
    // branch for such a format.
    return mimeType == "text/x-ssa"
      || mimeType == "text/vtt"
      || mimeType == "application/x-mp4-vtt"
      || mimeType == "application/x-subrip"
      || mimeType == "application/x-quicktime-tx3g"
      || mimeType == "application/pgs"
      || mimeType == "application/vobsub"
      || mimeType == "application/dvbsubs"
      || mimeType == "application/ttml+xml"
  }

  open fun isDefaultFactory(): Boolean {
    return this is DefaultFactory
  }

  open fun applyGeometry(scale: Float, offsetX: Float, offsetY: Float, target: PathTarget) {
    // The offsets are not used; the target only receives lineTo(scale, 0).
    target.lineTo(scale, 0f)
  }

  open fun accepts(sequence: CharSequence?): Boolean {
    return false
  }

  companion object {

    // Binary search over newline-separated sorted entries for the one equal to the dot-joined labels.
    @JvmStatic
    fun binarySearch(bytes: ByteArray, labels: Array<ByteArray>, labelIndex: Int): String? {
      // [low, high) is a byte range; every entry, including the last, must end with '\n' or the
      // scans below run past the array.
      var low = 0
      var high = bytes.size
      while (low < high) {
        // step back to the start of the entry containing the midpoint
        var mid = (low + high) / 2
        // Walks back to a newline or past index 0, then steps forward, landing on the entry's
        // first byte: for "ab\ncd\n" with low 0 and high 6, mid starts at 3 ('c'), steps back to 2
        // and returns to 3.
        while (mid > -1 && bytes[mid] != '\n'.code.toByte()) {
          mid--
        }
        mid++

        // find the length of that entry
        var end = 1
        while (bytes[mid + end] != '\n'.code.toByte()) {
          end++
        }
        val entryLength = end

        var compareResult = 0
        var currentLabelIndex = labelIndex
        var currentLabelByteIndex = 0
        var entryByteIndex = 0
        var expectDot = false
        // Compares the dot-joined labels byte by byte, as unsigned values, with the entry until a
        // difference, the entry's end, or the last label runs out.
        while (true) {
          val labelByte: Int
          if (expectDot) {
            labelByte = '.'.code
            expectDot = false
          } else {
            labelByte = labels[currentLabelIndex][currentLabelByteIndex].toInt() and 0xff
          }
          val entryByte = bytes[mid + entryByteIndex].toInt() and 0xff
          compareResult = labelByte - entryByte
          if (compareResult != 0) break

          entryByteIndex++
          currentLabelByteIndex++
          if (entryByteIndex == entryLength) break

          // When a label is used up and more follow, a dot is compared next; the -1 lets the
          // increment after the dot bring the index to 0.
          if (labels[currentLabelIndex].size == currentLabelByteIndex) {
            if (currentLabelIndex == labels.size - 1) break
            // continue with the next label, separated by a dot
            currentLabelIndex++
            currentLabelByteIndex = -1
            expectDot = true
          }
        }

        if (compareResult < 0) {
          // mid - 1 also drops the newline that ends the previous entry.
          high = mid - 1
        } else if (compareResult > 0) {
          // mid + end + 1 is the first byte after this entry's newline.
          low = mid + end + 1
        } else {
          // All compared bytes matched, so the counts of bytes left on each side pick the
          // direction; equal counts return the entry as UTF-8.
          val entryBytesLeft = entryLength - entryByteIndex
          var labelBytesLeft = labels[currentLabelIndex].size - currentLabelByteIndex
          for (i in currentLabelIndex + 1 until labels.size) {
            labelBytesLeft += labels[i].size
          }

          if (labelBytesLeft < entryBytesLeft) {
            high = mid - 1
          } else if (labelBytesLeft > entryBytesLeft) {
            low = mid + end + 1
          } else {
            return String(bytes, mid, entryLength, StandardCharsets.UTF_8)
          }
        }
      }
      // null once the range is empty without an equal entry.
      return null
    }

    @JvmStatic
    fun interpolate(x: Float, xPoints: FloatArray, yPoints: FloatArray): Float {
      // get absolute value - curve is mirrored in y axis
      val xAbs = abs(x)
      // sign(x) is -1, 0 or 1, so table results are mirrored for negative x.
      val signY = sign(x)

      // xPoints must be sorted ascending; a negative result encodes the insertion point.
      val index = xPoints.binarySearch(xAbs)
      return if (index >= 0) {
        // we got a direct answer
        signY * yPoints[index]
      } else if (-index - 2 >= xPoints.size - 1) {
        // value is bigger than last element in xPoints

        // use linear interpolation to determine y value from last element of xPoints and go on
        val propX = xPoints[xPoints.size - 1]
        // Beyond the last point the curve follows the line through the origin and that point: last
        // point (2, 4) with x = 3 gives 6.
        val propY = yPoints[xPoints.size - 1]

        // A last x of 0 would divide by zero, so 0 is returned.
        if (propX == 0.0f) {
          return 0.0f
        }

        propY / propX * x
      } else {
        // binarySearch returns "-ip - 1"-element to be inserted at "ip"
        val ip = -(index + 1)

        // Before the first point the missing left neighbour is taken as (0, 0).
        val propXNom = xPoints.getOrElse(ip - 1) { 0.0f }
        val propXDenom = xPoints[ip]

        val propYNom = yPoints.getOrElse(ip - 1) { 0.0f }
        val propYDenom = yPoints[ip]

        val propXDiff = propXDenom - propXNom
        val propYDiff = propYDenom - propYNom

        // Equal neighbours would divide by zero, so the fraction is 0 and the left y is used.
        val propXVal = if (propXNom == propXDenom) {
          0.0f
        } else {
          (xAbs - propXNom) / propXDiff
        }

        // clamp to [0, 1]
        val propXValClamp = max(0.0f, min(1.0f, propXVal))

        // Points (1, 10) and (3, 30) with x = -2 give ip 1, fraction 0.5 and -(10 + 0.5 * 20) =
        // -20.
        signY * (propYNom + propXValClamp * propYDiff)
      }
    }

    // Replaces variable references with their values and sorts map entries by key.
    @JvmStatic
    fun resolveVariables(value: Any?, variables: s_2): Any? {
      // Null stays null, lists are resolved element by element, and other values come back as they
      // are.
      return when (value) {
        null -> null
        is Map<*, *> -> {
          // A map with kind "Variable" and a variableName is replaced by the value under that name
          // in variables.e().
          if (value.containsKey("kind") && value["kind"] == "Variable" && value.containsKey("variableName")) {
            variables.e()[value["variableName"]]
          } else {
            // Other maps have every value resolved recursively, then entries are ordered by
            // MultiComparator(0); toMap keeps that order because it builds a LinkedHashMap.
            value.mapValues { resolveVariables(it.value, variables) }
              .toList()
              .sortedWith(MultiComparator(0))
              .toMap()
          }
        }
        is List<*> -> value.map { resolveVariables(it, variables) }
        else -> value
      }
    }
  }
}
