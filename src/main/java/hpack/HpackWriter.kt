/*
 * Serves three unrelated roles through the same fields: a string id generator, a text
 * transformation that truncates input and inserts a delimiter, and an HPACK-style dynamic header
 * table with integer and byte-string encoding. Each method casts sink and table to what its role's
 * constructor stored, so calling another role's method fails with ClassCastException.
 */
package hpack

import androidx.compose.material3.internal.t_2
import androidx.compose.material3.l0_2
import androidx.compose.ui.text.h
import androidx.compose.ui.text.input.G_2
import androidx.compose.ui.text.input.I_2
import header.HeaderEntry
import okio.ByteString

// The fields are shared: depending on the constructor this instance is an id generator,
// a date input transformation or an HPACK header table writer.
class HpackWriter : I_2 {

    @JvmField
    val sink: Any

    @JvmField
    var table: Any

    @JvmField
    var smallestHeapEntryTag = 0

    @JvmField
    var tableLength: Int = 0

    @JvmField
    var insertTimes: Int = 0

    constructor(firstId: Int, idIncrement: Int) : this(Int.MIN_VALUE, firstId, idIncrement)

    constructor(prefixId: Int, firstId: Int, idIncrement: Int) {
        // With (5, 1, 2), sink becomes "5/" and generateNewId2 then yields "5/1", "5/3" and "5/5";
        // Int.MIN_VALUE in smallestHeapEntryTag means that no id exists yet.
        sink = if (prefixId != Int.MIN_VALUE) "$prefixId/" else ""
        tableLength = firstId
        insertTimes = idIncrement
        smallestHeapEntryTag = Int.MIN_VALUE
        table = ""
    }

    constructor(format: t_2) {
        sink = format
        val delimiter = format.b
        // The first and last positions of the delimiter format.b in format.a, while
        // format.c.length becomes the maximum input length.
        tableLength = format.a.indexOf(delimiter)
        insertTimes = format.a.lastIndexOf(delimiter)
        smallestHeapEntryTag = format.c.length
        table = l0_2(this)
    }

    constructor(sink: okio.f_2) {
        // The table fills from the end of the array backward: insertTimes is the next free slot,
        // tableLength the entry count and smallestHeapEntryTag the total size in bytes.
        table = arrayOfNulls<HeaderEntry>(8)
        insertTimes = 7
        this.sink = sink
    }

    fun generateNewId2() {
        if (smallestHeapEntryTag == Int.MIN_VALUE) {
            smallestHeapEntryTag = tableLength
        } else {
            smallestHeapEntryTag += insertTimes
        }
        table = (sink as String) + smallestHeapEntryTag
    }

    @Suppress("UNCHECKED_CAST")
    fun insertEntry(entry: HeaderEntry) {
        val entries = table as Array<HeaderEntry?>
        val delta: Int = entry.size
        // An entry larger than the 4096-byte table empties the table and is not stored itself.
        if (delta > 4_096) {
            entries.fill(null)
            insertTimes = entries.size - 1
            tableLength = 0
            smallestHeapEntryTag = 0
            return
        }
        // Evicts the oldest entries, which sit at the array's end, until the new entry fits: with
        // 4000 bytes held and a 200-byte entry, entries are dropped until at least 104 bytes are
        // freed.
        var bytesToEvict = smallestHeapEntryTag + delta - 4_096
        if (bytesToEvict > 0) {
            var entriesToEvict = 0
            var i = entries.size - 1
            while (i >= insertTimes && bytesToEvict > 0) {
                bytesToEvict -= entries[i]!!.size
                smallestHeapEntryTag -= entries[i]!!.size
                tableLength -= 1
                entriesToEvict += 1
                i--
            }
            // Shifts the surviving entries right by the evicted count so that they stay contiguous
            // at the end.
            System.arraycopy(entries, insertTimes + 1, entries, insertTimes + 1 + entriesToEvict, tableLength)
            insertTimes += entriesToEvict
        }
        // A full array doubles, and the old entries move into its upper half, which keeps the
        // newest-first order.
        if (tableLength + 1 > entries.size) {
            val doubled: Array<HeaderEntry?> = arrayOfNulls<HeaderEntry>(entries.size * 2)
            System.arraycopy(entries, 0, doubled, entries.size, entries.size)
            insertTimes = entries.size - 1
            table = doubled
        }
        (table as Array<HeaderEntry?>)[insertTimes--] = entry
        tableLength += 1
        smallestHeapEntryTag += delta
    }

    override fun d(text: h): G_2 {
        val length = text.d.length
        return insertDelimiters(
            if (length > smallestHeapEntryTag) {
                // Input longer than smallestHeapEntryTag is cut to that many characters before
                // delimiters are added.
                text.d.take(smallestHeapEntryTag)
            } else {
                text.d
            }
        ).toTransformedText()
    }

    private fun String.toTransformedText(): G_2 {
        return G_2(h(this), table as l0_2)
    }

    private fun insertDelimiters(input: String): String {
        var adjustedInput = ""
        var i = 0
        while (i < input.length) {
            adjustedInput += input[i]
            // With delimiter positions 2 and 5, input 01022024 becomes 01, delimiter, 02,
            // delimiter, 2024.
            if (i + 1 == tableLength || i + 2 == insertTimes) {
                adjustedInput += (sink as t_2).b
            }
            i++
        }

        return adjustedInput
    }

    fun checkIdGenerated() {
        check(smallestHeapEntryTag != Int.MIN_VALUE) { "generateNewId() must be called before retrieving ids." }
    }

    /**
     * Prefix-integer encoding: a payload below prefixMask fits into a single value together with
     * bits. Otherwise the prefix is all ones and the remainder follows in 7-bit groups, lowest
     * first, with 128 marking continuation, so payload 1337 with mask 31 gives 31, 154 and 10.
     */
    fun writeInteger(payload: Int, prefixMask: Int, bits: Int) {
        val sink = this.sink as okio.f_2
        if (payload < prefixMask) {
            sink.H((bits or payload))
            return
        }

        sink.H((bits or prefixMask))
        var payload = payload - prefixMask

        while (payload >= 128) {
            sink.H(((payload and 127) or 128))
            payload = payload ushr 7
        }
        sink.H(payload)
    }

    fun writeByteString(string: ByteString) {
        // The length goes first, with a 7-bit prefix and flag bits 0, and then the bytes
        // themselves.
        writeInteger(string.size, 127, 0)
        (sink as okio.f_2).E(string)
    }
}
