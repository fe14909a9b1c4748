// Library-internal code that the decompiler merged into app.util.DispatchingHandler (coil memory-cache lookup and keying,
// a datastore corruption handler, Apollo JSON reading and optimistic-update callbacks, Media3 Matroska parsing, audio
// attributes, a thread pool, dismiss and text helpers). No app code reaches these kinds and their library types are not
// on the classpath, so they are kept here, out of the build. Original line order; not a complete Kotlin file.
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.AudioAttributes
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.datastore.core.CorruptionException
import androidx.drawerlayout.widget.DrawerLayout
import androidx.media3.common.ParserException
import apollocall.ApolloCallback
import apollocall.ApolloRequest
import app.bitmapcache.AlarmClockController
import app.bitmapcache.BitmapValue
import app.bitmapcache.TwoLevelCache
import app.bitmapcache.WeakEntry
import audiocompat.AudioCompat29
import cachekey.CacheKeyer
import cachestore.CacheStore
import callchain.ChainLink
import callchain.ChainTask
import coil.decode.DataSource
import coil.memory.MemoryCache
import coil.request.h
import coil.request.m_2
import coil.size.Scale
import coil.util.c_2
import com.apollographql.apollo.api.internal.json.JsonDataException
import com.apollographql.apollo.api.internal.json.JsonReader.Token
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.interceptor.ApolloInterceptor.FetchSourceType
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.common.reflect.s_2
import datascope.DataSourceScope
import edittextsupport.EditTextHelper
import extractor.ExtractorInput
import extractor.FixedDurationSeekMap
import extractor.TrackEncryption
import app.util2.LongList
import imaging.ScaleMath
import jsonstream.OperationName
import jsonstream.StreamJsonReader
import jsonstream.StreamJsonWriter
import mediacommon.Checks
import mediaformat.AudioAttributesSpec
import mediaformat.AudioCompat32
import mediaformat.ColorSpec
import mkv.MkvParser
import mkv.MkvTrack
import optimistic.OptimisticCacheInterceptor
import optimistic.RollbackTask
import selection.SelectionSet
import sizing.PixelExtent
import sizing.TargetSize
import textviewsupport.TextViewHelper
import threading.WorkerThreadFactory
import viewcallback.ViewCallback
import weakcache.EvictionListener
import java.io.IOException
import java.math.BigDecimal
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
    /**
     * Wraps one delegate object whose type is fixed by the secondary constructor that built it,
     * together with the kind number that constructor passes on; nearly every method starts by
     * casting delegate to the type it needs, so a call only works on an instance built by the
     * matching constructor and otherwise throws ClassCastException. One group reads JSON
     * responses: readObject, readArray, readList, readScalar, nextString, nextName and skipValue
     * call each other recursively while keeping the reader's path stack in step. Another group
     * builds coil memory-cache keys, checks cached bitmaps against the requested size and wraps a
     * hit as a result. A third group forwards Apollo optimistic-update outcomes to a callback and
     * schedules cache notifications or rollbacks on a thread pool. The Matroska handlers (master,
     * integer and binary elements) fill MkvParser track and block state, where binary block
     * elements move through states 0, 1 and 2 across calls.
     */
    constructor (loader: coil.h, gestures: androidx.compose.foundation.gestures.Y_2) : this(4) {
        delegate = loader
    }
    /**
     * Keeps a function that turns a CorruptionException into replacement data; a() invokes it
     * unchanged.
     */
    constructor (produceNewData: (CorruptionException) -> Any?) : this(0) {
        delegate = produceNewData
    }
    /**
     * Builds platform AudioAttributes from the spec's content type, flags and usage, adding newer
     * settings only where the running API level has them.
     */
    constructor (spec: AudioAttributesSpec) : this(21) {
        val builder = AudioAttributes.Builder()
                .setContentType(spec.contentType)
                .setFlags(spec.flags)
                .setUsage(spec.usage)
        val sdk = Build.VERSION.SDK_INT
        // setAllowedCapturePolicy exists on AudioAttributes.Builder from API 29, so older devices
        // skip the call and keep the platform default.
        if (sdk >= 29)
            AudioCompat29.setAllowedCapturePolicy(builder, spec.allowedCapturePolicy)

        // Both spatialization setters exist only from API 32; on lower levels the spec's
        // spatialization values are ignored.
        if (sdk >= 32) {
            AudioCompat32.setSpatializationBehavior(builder, spec.spatializationBehavior)
            AudioCompat32.setContentSpatialized(builder, spec.contentSpatialized)
        }

        // The delegate holds the finished attributes; later spec changes do not reach them.
        delegate = builder.build()
    }
    /**
     * The helper wraps this TextView and becomes the delegate.
     */
    constructor (view: TextView) : this(6) {
        delegate = TextViewHelper(view)
    }
    constructor (text: EditText) : this(5) {
        delegate = EditTextHelper(text)
    }
    /**
     * The writer becomes the delegate that writeString casts back and writes to.
     */
    constructor (writer: StreamJsonWriter, scalarTypeAdapters: com.apollographql.apollo.api.B_2): this(7) {
        delegate = writer
    }
    /**
     * A core size of 0 with a SynchronousQueue means no task waits in a queue: each execute hands
     * the task to an idle thread or starts a new one, with no upper bound, and threads idle for 60
     * seconds end, so an unused pool shrinks to zero threads.
     */
    constructor (threadFactory: WorkerThreadFactory) : this(15) {
        delegate = ThreadPoolExecutor(
                0,
                Int.MAX_VALUE,
                60L,
                TimeUnit.SECONDS,
                SynchronousQueue(),
                threadFactory
        )
    }
    /**
     * This delegate is the selection set that setItemChecked changes.
     */
    constructor () : this(22) {
        delegate = SelectionSet(1)
    }

    /**
     * A null value is written as a JSON null token rather than as a string.
     */
    fun writeString(value: String?) {
        val writer = delegate as StreamJsonWriter
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(value)
        }
    }
    /**
     * Has no effect for any kind.
     */
    override fun onComplete() {
    }
    /**
     * Works only on an instance built with the function constructor; the function's return value
     * is the data returned.
     */
    override fun a(exception: CorruptionException): Any? {
        return (delegate as (CorruptionException) -> Any?)(exception)
    }
    /**
     * Kind 1 treats delegate as a DrawerLayout; any other kind treats it as a
     * SwipeDismissBehavior. The Boolean reports whether the view was acted on.
     */
    override fun dismissView(view: View): Boolean {
        return when (kind) {
            1 -> {
                val drawer = delegate as DrawerLayout
                // Both checks on the view must pass before the close call is made; otherwise
                // nothing happens and false is returned.
                if (DrawerLayout.k(view) && drawer.g(view) != 2) {
                    drawer.b(view, true)
                    true
                } else {
                    false
                }
            }
            else ->  {
                val behavior = delegate as SwipeDismissBehavior<View>
                if (behavior.w(view)) {
                    // View.LAYOUT_DIRECTION_RTL has the value 1, so isRtl is true for
                    // right-to-left layouts.
                    val isRtl = view.layoutDirection == 1
                    val direction = behavior.g
                    // The view moves by one full width, to the left when direction is 0 in
                    // right-to-left or 1 in left-to-right, else to the right; for example a 300 px
                    // view with direction 0 in a left-to-right layout moves +300 px.
                    val offset = if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width
                    view.offsetLeftAndRight(offset)
                    // Moved off by its width and fully transparent, the view is already visually
                    // gone before the listener hears of it.
                    view.alpha = 0.0f
                    val listener = behavior.d
                    // A null listener skips the notification, but the dismissal still counts as
                    // handled and true is returned.
                    listener?.onDismiss(view)
                    true
                } else {
                    false
                }
            }
        }
    }
    override fun onStateChanged(state: Int) {
    }
    /**
     * The size computed from the bitmap is stored with the key, bitmap and extras in the eviction
     * listener delegate.
     */
    override fun putCacheEntry(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        val size = c_2.d(bitmap)

        (delegate as EvictionListener).store(key, bitmap, extras, size)
    }
    /**
     * Casts delegate to the set made by the no-argument constructor; a true flag selects the
     * position there.
     */
    fun setItemChecked(position: Int, checked: Boolean) {
        val selection = delegate as SelectionSet

        if (checked) {
            selection.select(position)
        }
    }
    /**
     * Block element ids 161 and 163 go through the block state machine below; every other id
     * accepted here copies its bytes into a track or parser field, or skips them, and returns at
     * once.
     */
    @Throws(IOException::class)
    fun parseEbmlBinaryElement(elementId: Int, contentSize: Int, input: ExtractorInput) {
        val parser = delegate as MkvParser
        val tracks = parser.tracks
        // Indexes scratch bytes after the track number; 4 covers the three header bytes plus the
        // lace count byte, so lacing sizes are read from index 4 on.
        var offset = 4

        if (elementId != 161 && elementId != 163) {
            when (elementId) {
                // The content is only read or skipped while blockState is 2, that is after a block
                // header has been parsed.
                165 -> if (parser.blockState == 2) {
                    val track = tracks.get(parser.blockTrackNumber)
                    // Only additional id 4 on a track whose codecId is "V_VP9" keeps the bytes, in
                    // supplementalData resized to contentSize; otherwise they are skipped.
                    if (parser.blockAdditionalId == 4 && "V_VP9" == track.codecId) {
                        val supplemental = parser.supplementalData
                        supplemental.reset(contentSize)
                        input.readFully(supplemental.data, 0, contentSize, false)
                    } else {
                        input.skipFully(contentSize, false)
                    }
                }
                16877 -> {
                    parser.assertInTrackEntry(elementId)
                    val track = parser.currentTrack
                    val addIdType = track.blockAddIdType
                    // Only the two block-add-id types listed keep their bytes, stored as
                    // dolbyVisionConfigBytes; any other type has its content skipped.
                    if (addIdType != 1685485123 && addIdType != 1685480259) {
                        input.skipFully(contentSize, false)
                    } else {
                        val bytes = ByteArray(contentSize)
                        track.dolbyVisionConfigBytes = bytes
                        input.readFully(bytes, 0, contentSize, false)
                    }
                }
                16981 -> {
                    parser.assertInTrackEntry(elementId)
                    val bytes = ByteArray(contentSize)
                    parser.currentTrack.sampleStrippedBytes = bytes
                    input.readFully(bytes, 0, contentSize, false)
                }
                18402 -> {
                    // The key id is read before the track-entry check, so the bytes are consumed
                    // even if that check throws; the track then gets a TrackEncryption built
                    // around this key id.
                    val keyId = ByteArray(contentSize)
                    input.readFully(keyId, 0, contentSize, false)
                    parser.assertInTrackEntry(elementId)
                    parser.currentTrack.encryption = TrackEncryption(1, keyId, 0, 0)
                }
                21419 -> {
                    // Right-aligns up to four content bytes in a zeroed buffer and reads them as
                    // one unsigned integer; for contentSize 2 with bytes 0x12 0x34 the buffer is
                    // 00 00 12 34 and seekEntryId becomes 4660.
                    val idBytes = parser.seekEntryIdBytes
                    Arrays.fill(idBytes.data, 0.toByte())
                    input.readFully(idBytes.data, 4 - contentSize, contentSize, false)
                    idBytes.setPosition(0)
                    parser.seekEntryId = idBytes.readUnsignedInt().toInt()
                }
                25506 -> {
                    parser.assertInTrackEntry(elementId)
                    val bytes = ByteArray(contentSize)
                    parser.currentTrack.codecPrivate = bytes
                    input.readFully(bytes, 0, contentSize, false)
                }
                30322 -> {
                    parser.assertInTrackEntry(elementId)
                    val bytes = ByteArray(contentSize)
                    parser.currentTrack.projectionData = bytes
                    input.readFully(bytes, 0, contentSize, false)
                }
                else -> throw ParserException.a(null, "Unexpected id: $elementId")
            }
            return
        }

        val state = parser.blockState
        val scratch = parser.scratch
        // State 0 means a new block: its track number is read first, then state moves to 1 so a
        // later call resumes at the header.
        if (state == 0) {
            val varintReader = parser.varintReader
            // The track number's byte length is kept because every size computation below
            // subtracts it from contentSize.
            parser.blockTrackNumber = varintReader.readUnsignedVarint(input, false, true, 8).toInt()
            parser.blockTrackNumberLength = varintReader.lastLength
            // Resets the block duration to Long.MIN_VALUE + 1 so no duration from an earlier block
            // carries over.
            parser.blockDurationUs = -9223372036854775807L
            parser.blockState = 1
            // Empties scratch so the following readScratch calls count from the first header byte
            // after the track number.
            scratch.reset(0)
        }
        val track = tracks.get(parser.blockTrackNumber)
        // A block for a track that is not in tracks is skipped entirely in the else path below.
        if (track != null) {
            // Throws NullPointerException if the track has no output yet.
            track.output!!
            if (parser.blockState == 1) {
                parser.readScratch(input, 3)
                // Lacing is bits 1 and 2 of the third header byte; a byte of 0x06 gives (6 and 6)
                // shr 1 = 3, and 0x02 gives 1.
                val lacing = (scratch.data[2].toInt() and 6) shr 1
                if (lacing == 0) {
                    // Without lacing the block holds one sample of contentSize minus the track
                    // number length minus 3 header bytes; contentSize 1000 with a 1-byte track
                    // number gives 996.
                    parser.blockSampleCount = 1
                    var sizes = parser.blockSampleSizes
                    // The size array is reused across blocks and grows only when too small; a
                    // fresh one is allocated when none exists yet.
                    if (sizes == null) {
                        sizes = IntArray(1)
                    } else if (sizes.size < 1) {
                        sizes = IntArray(Math.max(sizes.size * 2, 1))
                    }
                    parser.blockSampleSizes = sizes
                    sizes[0] = contentSize - parser.blockTrackNumberLength - 3
                } else {
                    parser.readScratch(input, 4)
                    // The fourth header byte stores the sample count minus one, so 0x02 means
                    // three samples and up to 256 are possible.
                    val count = (scratch.data[3].toInt() and 0xff) + 1
                    parser.blockSampleCount = count
                    var sizes = parser.blockSampleSizes
                    if (sizes == null) {
                        sizes = IntArray(count)
                    } else if (sizes.size < count) {
                        // Growth doubles the old size unless the count needs more; an old size of
                        // 4 becomes 8 for 5 samples and 9 for 9 samples.
                        sizes = IntArray(Math.max(sizes.size * 2, count))
                    }
                    parser.blockSampleSizes = sizes
                    // Lacing 2 goes to the equal-split branch; 1 and 3 read an explicit size for
                    // every sample but the last.
                    if (lacing != 2) {
                        if (lacing == 1) {
                            // Each size is a run of 255-valued bytes ended by a smaller byte.
                            var index = 0
                            var total = 0
                            var last = 0
                            while (true) {
                                // Only count minus one sizes are read; the last one is derived
                                // from what remains.
                                last = parser.blockSampleCount - 1
                                if (index >= last) {
                                    break
                                }
                                // Each size starts at zero and adds bytes until one is below 255;
                                // bytes FF FF 10 give 255 + 255 + 16 = 526.
                                parser.blockSampleSizes[index] = 0
                                while (true) {
                                    val next = offset + 1
                                    // Makes scratch hold the byte at offset before it is read.
                                    parser.readScratch(input, next)
                                    val byteValue = scratch.data[offset].toInt() and 0xff
                                    parser.blockSampleSizes[index] += byteValue
                                    val sampleSize = parser.blockSampleSizes[index]
                                    if (byteValue != 255) {
                                        total += sampleSize
                                        index++
                                        offset = next
                                        break
                                    }
                                    offset = next
                                }
                            }
                            // The last sample takes the rest: contentSize 1000, a 1-byte track
                            // number, offset 7 (4 + 3 size bytes) and total 526 leave 1000 - 1 - 7
                            // - 526 = 466.
                            parser.blockSampleSizes[last] = contentSize - parser.blockTrackNumberLength - offset - total
                        } else {
                            if (lacing != 3) {
                                throw ParserException.a(null, "Unexpected lacing value: $lacing")
                            }
                            // EBML lacing: the first size is a varint, later ones are signed differences.
                            var index = 0
                            var total = 0
                            var last = 0
                            while (true) {
                                last = parser.blockSampleCount - 1
                                if (index >= last) {
                                    break
                                }
                                parser.blockSampleSizes[index] = 0
                                var next = offset + 1
                                parser.readScratch(input, next)
                                // A zero byte has no leading 1 bit, so the varint length cannot be
                                // found.
                                if (scratch.data[offset].toInt() == 0) {
                                    throw ParserException.a(null, "No valid varint length mask found")
                                }
                                var bit = 0
                                var readValue = 0L
                                while (true) {
                                    if (bit >= 8) {
                                        readValue = 0L
                                        offset = next
                                        break
                                    }
                                    // The position of the first 1 bit from the top gives the
                                    // length: a set bit at position bit means bit + 1 bytes in
                                    // all.
                                    val mask = 1 shl (7 - bit)
                                    if ((scratch.data[offset].toInt() and mask) == 0) {
                                        bit++
                                        continue
                                    }
                                    // Reads the remaining bit bytes so the whole varint is in
                                    // scratch.
                                    val end = next + bit
                                    parser.readScratch(input, end)
                                    // Clears the length-marker bit and appends the following bytes
                                    // big-endian; 0x40 0x10 gives bit 1, first byte 0 after
                                    // masking, then 0x10, so readValue is 16.
                                    readValue = (scratch.data[offset].toInt() and 0xff and mask.inv()).toLong()
                                    while (next < end) {
                                        readValue = (readValue shl 8) or (scratch.data[next].toInt() and 0xff).toLong()
                                        next++
                                    }
                                    if (index > 0) {
                                        // Sizes after the first are signed differences, stored
                                        // with a bias of 2^(7*length - 1) - 1; a single byte 0x81
                                        // means 1 - 63 = -62, and 0x40 0x10 means 16 - 8191 =
                                        // -8175.
                                        readValue -= (1L shl (bit * 7 + 6)) - 1L
                                    }
                                    offset = end
                                    break
                                }
                                // A difference that cannot fit in an Int is rejected before
                                // conversion.
                                if (readValue < -2147483648L || readValue > 2147483647L) {
                                    throw ParserException.a(null, "EBML lacing sample size out of range.")
                                }
                                var sampleSize = readValue.toInt()
                                val currentSizes = parser.blockSampleSizes
                                // Adds the difference to the previous size; a previous size of 500
                                // with a difference of -62 gives 438.
                                if (index != 0) {
                                    sampleSize += currentSizes[index - 1]
                                }
                                currentSizes[index] = sampleSize
                                total += sampleSize
                                index++
                            }
                            // As in the other lacing branch, the last sample gets contentSize
                            // minus the track number length, all header and size bytes read
                            // (offset) and the sizes already given.
                            parser.blockSampleSizes[last] = contentSize - parser.blockTrackNumberLength - offset - total
                        }
                    } else {
                        // Fixed-size lacing: all samples share the remaining bytes equally.
                        val remaining = contentSize - parser.blockTrackNumberLength - 4
                        val sampleCount = parser.blockSampleCount
                        Arrays.fill(sizes, 0, sampleCount, remaining / sampleCount)
                    }
                }
                val data = scratch.data
                // The first byte is not masked, so the 16-bit relative timecode keeps its sign:
                // bytes FF F6 give -256 + 246 = -10.
                val high = data[0].toInt() shl 8
                val timecode = (data[1].toInt() and 0xff) or high
                val clusterTimecodeUs = parser.clusterTimecodeUs
                // Block time is the scaled relative timecode plus the cluster timecode set earlier
                // by the integer handler for id 231.
                parser.blockTimeUs = parser.scaleTimecodeToUs(timecode.toLong()) + clusterTimecodeUs
                // Flags are 1 when the track type is 2, or for id 163 when the top bit of the
                // third header byte is set; all other blocks get 0.
                parser.blockFlags = if (track.type != 2 && (elementId != 163 || (scratch.data[2].toInt() and 0x80) != 128)) 0 else 1
                // State 2 with index 0 means the header is done, so a resumed call goes straight
                // to writing samples.
                parser.blockState = 2
                parser.blockSampleIndex = 0
            }
            // For id 163 every sample is written and committed here, then state returns to 0 for
            // the next block.
            if (elementId == 163) {
                while (true) {
                    val index = parser.blockSampleIndex
                    if (index >= parser.blockSampleCount) {
                        break
                    }
                    // The count returned by writeSampleData is what gets committed as the sample
                    // size.
                    val written = parser.writeSampleData(input, track, parser.blockSampleSizes[index], false)
                    val blockTimeUs = parser.blockTimeUs
                    // Sample i is placed i times the default sample duration after the block time,
                    // with nanoseconds divided by 1000; a 20,000,000 ns duration puts sample 2 at
                    // 40,000 microseconds past blockTimeUs.
                    parser.commitSample(track, parser.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTimeUs, parser.blockFlags, written, 0)
                    parser.blockSampleIndex++
                }
                parser.blockState = 0
                return
            }
            // For id 161 the samples are written with the last argument true and each size is
            // replaced by the count written; state stays 2 and nothing is committed in this
            // method.
            while (true) {
                val index = parser.blockSampleIndex
                if (index >= parser.blockSampleCount) {
                    return
                }
                val sizes = parser.blockSampleSizes
                sizes[index] = parser.writeSampleData(input, track, sizes[index], true)
                parser.blockSampleIndex++
            }
        }
        // Skips everything after the track number that was already read, then readies the parser
        // for the next block.
        input.skipFully(contentSize - parser.blockTrackNumberLength, false)
        parser.blockState = 0
    }
    /**
     * Called through readList for each array element; the next token picks the path: nested arrays
     * through the delegate handler's readArray, objects through its readObject, anything else
     * through the passed reader's readScalar.
     */
    override fun read(reader: DispatchingHandler): Any? {
        val inner = delegate as DispatchingHandler
        val result: Any?
        if ((inner.delegate as StreamJsonReader).peek() == Token.BEGIN_ARRAY) {
            result = inner.readArray()
        } else {
            val jsonReader = inner.delegate as StreamJsonReader
            if (jsonReader.peek() == Token.BEGIN_OBJECT) {
                inner.ensureNonNull(false)
                val map: Map<String, Any?>?
                if (jsonReader.peek() == Token.NULL) {
                    jsonReader.nextNull()
                    map = null
                } else {
                    // Opening and closing the object here lets readObject see only the field list.
                    jsonReader.beginObject()
                    map = inner.readObject()
                    jsonReader.endObject()
                }
                result = map
            } else {
                result = reader.readScalar()
            }
        }
        return result
    }
    /**
     * Nothing happens, and the callback hears nothing, once the interceptor is disposed. Otherwise
     * the response is written to the cache, this request's optimistic updates are rolled back, the
     * union of affected keys is handed to the dispatcher, and only after that is the callback
     * told.
     */
    override fun applyMutation(response: s_2) {
        if (((delegate as ChainLink).interceptor as OptimisticCacheInterceptor).disposed) {
            return
        }

        val call = delegate as ChainLink
        val interceptor = call.interceptor as OptimisticCacheInterceptor
        val request = call.request as ApolloRequest
        val dispatcher = interceptor.dispatcher as ThreadPoolExecutor

        try {
            val changedKeys = interceptor.cacheResponse(response, request)
            var rolledBackKeys: Set<*>
            try {
                // A failed rollback is logged and counted as no rolled-back keys, so keys changed
                // by the response are still dispatched.
                rolledBackKeys = (interceptor.store as CacheStore).rollbackOptimisticUpdates(request.requestId).execute() as Set<*>
            } catch (exception: Exception) {
                interceptor.logger.warn(exception, "failed to rollback operation optimistic updates, for: %s", request.operation)
                rolledBackKeys = Collections.emptySet<Any?>()
            }

            // The set merges rolled-back and changed keys, so a key in both is dispatched once.
            val keys = HashSet<Any?>()
            keys.addAll(rolledBackKeys)
            keys.addAll(changedKeys)

            // The keys are handled on a dispatcher thread, not on the calling thread.
            dispatcher.execute(ChainTask(2, interceptor, keys))
        } catch (exception: Exception) {
            // Any failure while caching schedules this request's rollback and rethrows, so the
            // callback below is never reached.
            dispatcher.execute(RollbackTask(interceptor, request, 1))

            throw exception
        }

        (call.callback as ApolloCallback).applyMutation(response)

        (call.callback as ApolloCallback).onComplete()
    }
    /**
     * With optional true nothing is checked; with false a pending null token throws
     * NullPointerException before any read starts.
     */
    fun ensureNonNull(optional: Boolean) {
        if (!optional && (delegate as StreamJsonReader).peek() == Token.NULL) {
            throw NullPointerException("corrupted response reader, expected non null value")
        }
    }
    /**
     * Returns a cached value only if reading is enabled for the request, a bitmap is found first
     * in the strong cache and then in the weak cache, and that bitmap passes the config and size
     * checks below.
     */
    fun getCacheValue(request: h, key: MemoryCache.Key, size: TargetSize, scale: Scale): BitmapValue? {
        if (!request.p.readEnabled) {
            return null
        }
        // The cache may be absent (null), in which case the lookup finds nothing.
        val cache = (delegate as coil.h).c.value as TwoLevelCache?
        var value: BitmapValue?
        if (cache != null) {
            value = cache.strongCache.lookup(key)
            if (value == null) {
                val weakCache = cache.weakCache
                // The weak cache is locked so the entry scan and cleanup cannot run alongside
                // other users of the same object.
                synchronized(weakCache) {
                    val entries = (weakCache.entries as LinkedHashMap<*, *>)[key] as ArrayList<*>?
                    value = null
                    if (entries != null) {
                        val count = entries.size
                        for (i in 0 until count) {
                            // The first entry whose bitmap reference has not been cleared wins;
                            // cleared ones are passed over.
                            val entry = entries[i] as WeakEntry
                            val bitmap = entry.bitmapRef.get() as Bitmap?
                            val candidate = if (bitmap != null) BitmapValue(bitmap, entry.extras) else null
                            if (candidate != null) {
                                value = candidate
                                break
                            }
                        }
                        // Cleared references are pruned after every ten lookups.
                        if (weakCache.operationCount++ >= 10) {
                            weakCache.cleanUp()
                        }
                    }
                }
            }
        } else {
            value = null
        }
        val found = value
        if (found != null) {
            val bitmap = found.bitmap
            val config = bitmap.config
            // A null bitmap config is treated as ARGB_8888 before the check.
            val isHardware = c_2.e(config ?: Bitmap.Config.ARGB_8888)
            var valid = true
            // A value with isHardware true is rejected when request.m is false; all other values
            // go on to the size checks.
            if (!(!isHardware || request.m)) {
                valid = false
            } else {
                // The sampled flag is false when the extra is missing or not a Boolean.
                val sampled = found.extras["coil#is_sampled"] as? Boolean
                val isSampled = sampled ?: false
                // The do-while(false) runs once; break@sizeCheck ends the checks early and leaves
                // valid true.
                sizeCheck@ do {
                    // An original-size request accepts only a bitmap that was not sampled.
                    if (size == TargetSize.ORIGINAL) {
                        if (isSampled) {
                            valid = false
                        }
                    } else {
                        // When the key records a transformation size, the value matches only if
                        // that text equals size.toString(), with no pixel comparison.
                        val transformationSize = key.d["coil#transformation_size"] as String?
                        if (transformationSize != null) {
                            valid = transformationSize == size.toString()
                        } else {
                            val width = bitmap.width
                            val height = bitmap.height
                            val widthExtent = size.width
                            // A dimension that is not given in pixels becomes Int.MAX_VALUE,
                            // meaning unconstrained.
                            val targetWidth = if (widthExtent is PixelExtent) widthExtent.px else Int.MAX_VALUE
                            val heightExtent = size.height
                            val targetHeight = if (heightExtent is PixelExtent) heightExtent.px else Int.MAX_VALUE
                            val multiplier = ScaleMath.computeSizeMultiplier(width, height, targetWidth, targetHeight, scale)
                            val allowInexact = coil.util.e_2.a(request)
                            if (allowInexact) {
                                // The multiplier is capped at 1.0 first; with multiplier 0.5,
                                // width 200 and target width 100, |100 - 200 * 0.5| = 0 is within
                                // 1 px, so the value is accepted.
                                val downsample = if (multiplier > 1.0) 1.0 else multiplier
                                if (Math.abs(targetWidth - width * downsample) <= 1.0 || Math.abs(targetHeight - downsample * height) <= 1.0) {
                                    break@sizeCheck
                                }
                            } else if ((targetWidth == Int.MIN_VALUE || targetWidth == Int.MAX_VALUE || Math.abs(targetWidth - width) <= 1)
                                    && (targetHeight == Int.MIN_VALUE || targetHeight == Int.MAX_VALUE || Math.abs(targetHeight - height) <= 1)) {
                                break@sizeCheck
                            }
                            // Otherwise the value is rejected when scaling is needed and inexact
                            // matching is off, or when it would need upscaling (multiplier above
                            // 1.0) and was sampled; an unsampled bitmap with multiplier 1.5 and
                            // inexact matching is kept.
                            if (multiplier != 1.0 && !allowInexact || multiplier > 1.0 && isSampled) {
                                valid = false
                            }
                        }
                    }
                } while (false)
            }
            if (valid) {
                return found
            }
        }
        return null
    }
    /**
     * Version and encoding ids accept only the values shown and throw ParserException otherwise;
     * most other ids require an open track entry and store the value on currentTrack, while block,
     * cluster, cue and seek ids update parser fields.
     */
    @Throws(ParserException::class)
    fun parseEbmlIntegerElement(elementId: Int, value: Long) {
        val parser = delegate as MkvParser

        when (elementId) {
            20529 -> {
                if (value != 0L) {
                    throw ParserException.a(null, "ContentEncodingOrder $value not supported")
                }
            }
            20530 -> {
                if (value != 1L) {
                    throw ParserException.a(null, "ContentEncodingScope $value not supported")
                }
            }
            131 -> {
                parser.assertInTrackEntry(elementId)
                parser.currentTrack.type = value.toInt()
            }
            136 -> {
                parser.assertInTrackEntry(elementId)
                parser.currentTrack.flagDefault = value == 1L
            }
            155 -> {
                // The block duration is stored already scaled to microseconds.
                parser.blockDurationUs = parser.scaleTimecodeToUs(value)
            }
            159 -> {
                parser.assertInTrackEntry(elementId)
                parser.currentTrack.channelCount = value.toInt()
            }
            176 -> {
                parser.assertInTrackEntry(elementId)
                parser.currentTrack.width = value.toInt()
            }
            179 -> {
                parser.assertInCues(elementId)
                // Each cue time is appended, so cue times keep the order in which they are read.
                parser.cueTimesUs.add(parser.scaleTimecodeToUs(value))
            }
            186 -> {
                parser.assertInTrackEntry(elementId)
                parser.currentTrack.height = value.toInt()
            }
            215 -> {
                parser.assertInTrackEntry(elementId)
                parser.currentTrack.number = value.toInt()
            }
            231 -> {
                parser.clusterTimecodeUs = parser.scaleTimecodeToUs(value)
            }
            238 -> {
                parser.blockAdditionalId = value.toInt()
            }
            241 -> {
                // Only the first cluster position per cue point is kept; the flag is cleared again
                // by the master handler for id 187.
                if (!parser.seenClusterPositionForCurrentCuePoint) {
                    parser.assertInCues(elementId)
                    parser.cueClusterPositions.add(value)
                    parser.seenClusterPositionForCurrentCuePoint = true
                }
            }
            251 -> {
                parser.blockHasReferenceBlock = true
            }
            16871 -> {
                parser.assertInTrackEntry(elementId)
                parser.currentTrack.blockAddIdType = value.toInt()
            }
            16980 -> {
                when (value) {
                    3L -> {
                    }
                    else -> throw ParserException.a(null, "ContentCompAlgo $value not supported")
                }
            }
            17029 -> {
                if (value !in 1..2L) {
                    throw ParserException.a(null, "DocTypeReadVersion $value not supported")
                }
            }
            17143 -> {
                if (value != 1L) {
                    throw ParserException.a(null, "EBMLReadVersion $value not supported")
                }
            }
            18401 -> {
                when (value) {
                    5L -> {
                    }
                    else -> throw ParserException.a(null, "ContentEncAlgo $value not supported")
                }
            }
            18408 -> {
                when (value) {
                    1L -> {
                    }
                    else -> throw ParserException.a(null, "AESSettingsCipherMode $value not supported")
                }
            }
            21420 -> {
                // Seek positions are relative to the segment content start; a value of 100 with
                // the segment content starting at 4000 gives 4100.
                parser.seekEntryPosition = value + parser.segmentContentPosition
            }
            21432 -> {
                val mode = value.toInt()
                parser.assertInTrackEntry(elementId)
                // Only the values 0, 1, 3 and 15 are mapped, to 0, 2, 1 and 3; any other value
                // leaves stereoMode at its previous value, -1 for a new track.
                when (mode) {
                    0 -> parser.currentTrack.stereoMode = 0
                    1 -> parser.currentTrack.stereoMode = 2
                    3 -> parser.currentTrack.stereoMode = 1
                    15 -> parser.currentTrack.stereoMode = 3
                }
            }
            21680 -> {
                parser.assertInTrackEntry(elementId)
                parser.currentTrack.displayWidth = value.toInt()
            }
            21682 -> {
                parser.assertInTrackEntry(elementId)
                parser.currentTrack.displayUnit = value.toInt()
            }
            21690 -> {
                parser.assertInTrackEntry(elementId)
                parser.currentTrack.displayHeight = value.toInt()
            }
            21930 -> {
                parser.assertInTrackEntry(elementId)
                parser.currentTrack.flagForced = value == 1L
            }
            21938 -> {
                parser.assertInTrackEntry(elementId)
                val track = parser.currentTrack
                track.hasColorInfo = true
                track.bitsPerChannel = value.toInt()
            }
            21998 -> {
                parser.assertInTrackEntry(elementId)
                parser.currentTrack.maxBlockAdditionId = value.toInt()
            }
            22186 -> {
                parser.assertInTrackEntry(elementId)
                parser.currentTrack.codecDelayNs = value
            }
            22203 -> {
                parser.assertInTrackEntry(elementId)
                parser.currentTrack.seekPreRollNs = value
            }
            25188 -> {
                parser.assertInTrackEntry(elementId)
                parser.currentTrack.audioBitDepth = value.toInt()
            }
            30114 -> {
                parser.blockGroupDiscardPaddingNs = value
            }
            30321 -> {
                parser.assertInTrackEntry(elementId)
                // Values 0 to 3 are copied as they are; any other value leaves projectionType
                // unchanged.
                when (value.toInt()) {
                    0 -> parser.currentTrack.projectionType = 0
                    1 -> parser.currentTrack.projectionType = 1
                    2 -> parser.currentTrack.projectionType = 2
                    3 -> parser.currentTrack.projectionType = 3
                }
            }
            2352003 -> {
                parser.assertInTrackEntry(elementId)
                // The binary handler multiplies this by the sample index to space samples inside
                // one block.
                parser.currentTrack.defaultSampleDurationNs = value.toInt()
            }
            2807729 -> {
                parser.timecodeScale = value
            }
            21945 -> {
                parser.assertInTrackEntry(elementId)
                // Values 1 and 2 are swapped to 2 and 1; other values leave colorRange unchanged.
                when (value.toInt()) {
                    1 -> parser.currentTrack.colorRange = 2
                    2 -> parser.currentTrack.colorRange = 1
                }
            }
            21946 -> {
                parser.assertInTrackEntry(elementId)
                val transfer = ColorSpec.colorTransferFromIso(value.toInt())
                // A result of -1 means no mapping exists, so the field keeps its earlier value.
                if (transfer != -1) {
                    parser.currentTrack.colorTransfer = transfer
                }
            }
            21947 -> {
                parser.assertInTrackEntry(elementId)
                parser.currentTrack.hasColorInfo = true
                val colorSpace = ColorSpec.colorSpaceFromIso(value.toInt())
                if (colorSpace != -1) {
                    parser.currentTrack.colorSpace = colorSpace
                }
            }
            21948 -> {
                parser.assertInTrackEntry(elementId)
                parser.currentTrack.maxContentLuminance = value.toInt()
            }
            21949 -> {
                parser.assertInTrackEntry(elementId)
                parser.currentTrack.maxFrameAverageLuminance = value.toInt()
            }
        }
    }
    /**
     * A key set on the request is returned as it is. Otherwise the first keyer whose registered
     * class accepts the data and that returns a non-null string provides the base; if none does,
     * null is returned and the result is not cached in memory.
     */
    fun newCacheKey(request: h, data: Any, options: coil.request.k_2, eventListener: coil.d_2): MemoryCache.Key? {
        val explicitKey = request.d
        if (explicitKey != null) {
            return explicitKey
        }
        val keyers = (delegate as coil.h).f.c
        val count = keyers.size
        var index = 0
        var base: String? = null
        while (true) {
            if (index >= count) {
                base = null
                break
            }
            val pair = keyers[index] as Pair<*, *>
            val keyer = pair.first as CacheKeyer
            // isAssignableFrom lets a keyer registered for a supertype match its subclasses, so
            // one registered for Any matches every data value.
            if ((pair.second as Class<*>).isAssignableFrom(data.javaClass)) {
                base = keyer.createKey(data, options)
                // A keyer that returns null does not end the search; the next matching keyer is
                // tried.
                if (base != null) {
                    break
                }
            }
            index++
        }
        if (base == null) {
            return null
        }
        val parameters: Map<*, *> = request.z.c
        val extras: Map<String, String>
        if (parameters.isEmpty()) {
            extras = emptyMap()
        } else {
            extras = LinkedHashMap()
            val iterator = parameters.entries.iterator()
            if (iterator.hasNext()) {
                // A parameter entry cannot be converted into a cache key extra.
                iterator.next().value!!
                throw ClassCastException()
            }
        }
        if (extras.isEmpty()) {
            // A key without extras is built from the base string alone.
            return MemoryCache.Key(base)
        }
        return MemoryCache.Key(base, LinkedHashMap(extras))
    }
    /**
     * With optional false a null token throws in ensureNonNull, so a null list is returned only
     * for optional values, after the null is consumed.
     */
    fun readList(optional: Boolean, reader: OperationName): ArrayList<Any?>? {
        ensureNonNull(optional)
        val jsonReader = delegate as StreamJsonReader
        var list: ArrayList<Any?>? = null
        if (jsonReader.peek() == Token.NULL) {
            jsonReader.nextNull()
        } else {
            // A peeked value of 0 means nothing is buffered yet, so doPeek reads the next token.
            val start = jsonReader.peeked.takeIf { it != 0 } ?: jsonReader.doPeek()
            if (start != 3) {
                throw JsonDataException("Expected BEGIN_ARRAY but was ${jsonReader.peek()} at path ${jsonReader.getPath()}")
            }
            // Entering the array scope sets this level's path index to 0, so error paths name the
            // element index.
            jsonReader.push(1)
            val pathIndices = jsonReader.pathIndices
            pathIndices[jsonReader.stackSize - 1] = 0
            jsonReader.peeked = 0
            list = ArrayList()
            // Each element is read by the given reader with this handler passed in, so nested
            // reads consume the same stream.
            while (jsonReader.hasNext()) {
                list.add(reader.read(this))
            }
            val end = jsonReader.peeked.takeIf { it != 0 } ?: jsonReader.doPeek()
            if (end != 4) {
                throw JsonDataException("Expected END_ARRAY but was ${jsonReader.peek()} at path ${jsonReader.getPath()}")
            }
            // Leaving the array pops its scope and advances the parent's path index past the whole
            // array.
            jsonReader.stackSize--
            pathIndices[jsonReader.stackSize - 1]++
            jsonReader.peeked = 0
        }
        return list
    }
    fun nextName(): String {
        val jsonReader = delegate as StreamJsonReader
        // Peeked codes 12 and 13 are names in single and double quotes and 14 is an unquoted name;
        // any other token is not a name.
        val peeked = jsonReader.peeked.takeIf { it != 0 } ?: jsonReader.doPeek()
        val name = when (peeked) {
            12 -> jsonReader.nextQuotedValue(StreamJsonReader.SINGLE_QUOTE_OR_SLASH)
            13 -> jsonReader.nextQuotedValue(StreamJsonReader.DOUBLE_QUOTE_OR_SLASH)
            14 -> jsonReader.nextUnquotedValue()
            else -> throw JsonDataException("Expected a name but was ${jsonReader.peek()} at path ${jsonReader.getPath()}")
        }
        jsonReader.peeked = 0
        // The name is stored at the current depth so later errors report it in the path.
        jsonReader.pathNames[jsonReader.stackSize - 1] = name
        return name
    }
    /**
     * This lookup has no cache behind it: every key misses.
     */
    override fun lookup(key: MemoryCache.Key): BitmapValue? {
        return null
    }
    /**
     * Rollback of this request's optimistic updates is queued on the dispatcher before the error
     * reaches the callback, so the callback does not wait for it.
     */
    override fun onFetchError(exception: ApolloException) {
        val call = delegate as ChainLink
        val interceptor = call.interceptor as OptimisticCacheInterceptor

        val rollback = RollbackTask(interceptor, call.request as ApolloRequest, 1)

        (interceptor.dispatcher as ThreadPoolExecutor).execute(rollback)
        (call.callback as ApolloCallback).onFetchError(exception)
    }
    /**
     * Null tokens are skipped and return null, booleans become Boolean, integral values
     * BigDecimal, NUMBER tokens BigDecimal from their text, and anything else is read as a string.
     */
    fun readScalar(): Any? {
        val jsonReader = delegate as StreamJsonReader
        var result: Any? = null
        if (jsonReader.peek() == Token.NULL) {
            skipValue()
        } else {
            val next = jsonReader.peek()
            val pathIndices = jsonReader.pathIndices
            if (next == Token.BOOLEAN) {
                ensureNonNull(false)
                if (jsonReader.peek() == Token.NULL) {
                    jsonReader.nextNull()
                } else {
                    val peeked = jsonReader.peeked.takeIf { it != 0 } ?: jsonReader.doPeek()
                    var flag = false
                    // Code 5 yields true and code 6 false; both advance the path index, and
                    // anything else throws.
                    if (peeked != 5) {
                        if (peeked != 6) {
                            throw JsonDataException("Expected a boolean but was ${jsonReader.peek()} at path ${jsonReader.getPath()}")
                        }
                        jsonReader.peeked = 0
                        pathIndices[jsonReader.stackSize - 1]++
                    } else {
                        jsonReader.peeked = 0
                        pathIndices[jsonReader.stackSize - 1]++
                        flag = true
                    }
                    result = flag
                }
            } else if (jsonReader.peek() == Token.LONG) {
                ensureNonNull(false)
                val number: Long?
                if (jsonReader.peek() == Token.NULL) {
                    jsonReader.nextNull()
                    number = null
                } else {
                    val peeked = jsonReader.peeked.takeIf { it != 0 } ?: jsonReader.doPeek()
                    number = run parse@{
                        // Code 15 is a number already parsed as a long, 16 is number text still in
                        // the buffer, 8 and 9 are quoted strings that may parse as longs, and 11
                        // is text kept in peekedString.
                        if (peeked == 15) {
                            jsonReader.peeked = 0
                            pathIndices[jsonReader.stackSize - 1]++
                            return@parse jsonReader.peekedLong
                        }
                        if (peeked == 16) {
                            jsonReader.peekedString = jsonReader.buffer.v(jsonReader.peekedNumberLength, kotlin.text.a_2.a)
                        } else if (peeked != 9 && peeked != 8) {
                            if (peeked != 11) {
                                throw JsonDataException("Expected a long but was ${jsonReader.peek()} at path ${jsonReader.getPath()}")
                            }
                        } else {
                            val quoted = jsonReader.nextQuotedValue(if (peeked == 9) StreamJsonReader.DOUBLE_QUOTE_OR_SLASH else StreamJsonReader.SINGLE_QUOTE_OR_SLASH)
                            jsonReader.peekedString = quoted
                            try {
                                val parsed = quoted.toLong()
                                jsonReader.peeked = 0
                                pathIndices[jsonReader.stackSize - 1]++
                                return@parse parsed
                            } catch (exception: NumberFormatException) {
                                // Not a plain integer; parsed as a double below.
                            }
                        }
                        // Anything not yet accepted is parsed as a double and must be integral:
                        // "12.0" gives 12, while "12.5" or text such as "abc" throws.
                        jsonReader.peeked = 11
                        val parsedDouble = try {
                            jsonReader.peekedString!!.toDouble()
                        } catch (exception: NumberFormatException) {
                            throw JsonDataException("Expected a long but was ${jsonReader.peekedString} at path ${jsonReader.getPath()}")
                        }
                        val truncated = parsedDouble.toLong()
                        if (truncated.toDouble() != parsedDouble) {
                            throw JsonDataException("Expected a long but was ${jsonReader.peekedString} at path ${jsonReader.getPath()}")
                        }
                        jsonReader.peekedString = null
                        jsonReader.peeked = 0
                        pathIndices[jsonReader.stackSize - 1]++
                        truncated
                    }
                }
                result = BigDecimal(number!!)
            } else if (jsonReader.peek() == Token.NUMBER) {
                // The number is read as text, so BigDecimal keeps its exact decimal digits; "0.1"
                // stays exactly 0.1.
                val text = nextString()
                result = BigDecimal(text!!)
            } else {
                result = nextString()
            }
        }
        return result
    }
    /**
     * Numeric tokens come back as their text; code 11 returns the buffered peekedString once and
     * clears it. The path index advances after every non-null read.
     */
    fun nextString(): String? {
        ensureNonNull(false)
        val jsonReader = delegate as StreamJsonReader
        var result: String? = null
        if (jsonReader.peek() == Token.NULL) {
            jsonReader.nextNull()
        } else {
            val peeked = jsonReader.peeked.takeIf { it != 0 } ?: jsonReader.doPeek()
            // Code 15 is a long already parsed during peek, so its decimal text is built from
            // peekedLong.
            if (peeked == 15) {
                result = jsonReader.peekedLong.toString()
            } else if (peeked == 16) {
                result = jsonReader.buffer.v(jsonReader.peekedNumberLength, kotlin.text.a_2.a)
            } else {
                when (peeked) {
                    8 -> result = jsonReader.nextQuotedValue(StreamJsonReader.SINGLE_QUOTE_OR_SLASH)
                    9 -> result = jsonReader.nextQuotedValue(StreamJsonReader.DOUBLE_QUOTE_OR_SLASH)
                    10 -> result = jsonReader.nextUnquotedValue()
                    11 -> {
                        val peekedString = jsonReader.peekedString
                        if (peekedString != null) {
                            jsonReader.peekedString = null
                            result = peekedString
                        }
                    }
                    else -> throw JsonDataException("Expected a string but was ${jsonReader.peek()} at path ${jsonReader.getPath()}")
                }
            }
            jsonReader.peeked = 0
            jsonReader.pathIndices[jsonReader.stackSize - 1]++
        }
        return result
    }
    fun readArray(): ArrayList<Any?>? {
        // The array is not optional, so a null array throws in ensureNonNull.
        return readList(false, DispatchingHandler(this, 8))
    }
    /**
     * Tracks nesting depth: each opening token pushes a scope and adds one, each closing token
     * pops and subtracts one, and the loop ends when depth is back at 0. A scalar is skipped in
     * one pass; [1,[2]] moves through depths 1, 1, 2, 2, 1, 0.
     */
    fun skipValue() {
        val jsonReader = delegate as StreamJsonReader
        var depth = 0
        do {
            val peeked = jsonReader.peeked.takeIf { it != 0 } ?: jsonReader.doPeek()
            val buffer = jsonReader.buffer
            when (peeked) {
                1 -> {
                    jsonReader.push(3)
                    depth++
                }
                2 -> {
                    jsonReader.stackSize--
                    depth--
                }
                3 -> {
                    jsonReader.push(1)
                    depth++
                }
                4 -> {
                    jsonReader.stackSize--
                    depth--
                }
                8, 12 -> jsonReader.skipQuotedValue(StreamJsonReader.SINGLE_QUOTE_OR_SLASH)
                9, 13 -> jsonReader.skipQuotedValue(StreamJsonReader.DOUBLE_QUOTE_OR_SLASH)
                10, 14 -> {
                    val terminals = StreamJsonReader.UNQUOTED_STRING_TERMINALS
                    // An unquoted value ends at the first terminal character, or at the end of the
                    // buffered data when none is found.
                    var end = jsonReader.source.t(terminals)
                    if (end == -1L) {
                        end = buffer.d
                    }
                    buffer.e(end)
                }
                // Code 16 number text is dropped by its recorded length.
                16 -> buffer.e(jsonReader.peekedNumberLength)
            }
            jsonReader.peeked = 0
        } while (depth != 0)
        // The parent's path index moves past the skipped value and its path name is recorded as
        // "null".
        val top = jsonReader.stackSize - 1
        jsonReader.pathIndices[top]++
        jsonReader.pathNames[top] = "null"
    }
    override fun notifyFetchSource(
        type: FetchSourceType
    ) {
        ((delegate as ChainLink).callback as ApolloCallback).notifyFetchSource(type)
    }
    /**
     * Called as a master element starts, with its content position and size; throws if no
     * extractor output has been set on the parser.
     */
    @Throws(ParserException::class)
    fun parseEbmlMasterElement(elementId: Int, contentPosition: Long, contentSize: Long) {
        val parser = delegate as MkvParser
        Checks.checkStateNotNull(parser.extractorOutput)

        when (elementId) {
            // Each block group starts with no reference block and no discard padding.
            160 -> {
                parser.blockHasReferenceBlock = false
                parser.blockGroupDiscardPaddingNs = 0L
            }
            174 -> {
                // A new track starts with -1 for values not yet known and fixed defaults
                // elsewhere: channel count 1, sample rate 8000, language "eng", flagDefault true
                // and luminance limits 1000 and 200. The integer and binary handlers overwrite
                // these through currentTrack.
                val track = MkvTrack()

                track.width = -1
                track.height = -1
                track.bitsPerChannel = -1
                track.displayWidth = -1
                track.displayHeight = -1
                track.displayUnit = 0
                track.projectionType = -1
                track.projectionPoseYaw = 0.0f
                track.projectionPosePitch = 0.0f
                track.projectionPoseRoll = 0.0f
                track.projectionData = null
                track.stereoMode = -1
                track.hasColorInfo = false
                track.colorSpace = -1
                track.colorTransfer = -1
                track.colorRange = -1
                track.maxContentLuminance = 1000
                track.maxFrameAverageLuminance = 200
                track.primaryRx = -1.0f
                track.primaryRy = -1.0f
                track.primaryGx = -1.0f
                track.primaryGy = -1.0f
                track.primaryBx = -1.0f
                track.primaryBy = -1.0f
                track.whitePointX = -1.0f
                track.whitePointY = -1.0f
                track.maxMasteringLuminance = -1.0f
                track.minMasteringLuminance = -1.0f
                track.channelCount = 1
                track.audioBitDepth = -1
                track.sampleRate = 8000
                track.codecDelayNs = 0L
                track.seekPreRollNs = 0L
                track.flagDefault = true
                track.language = "eng"

                parser.currentTrack = track

                // The track takes the parser's isWebm value at creation.
                track.isWebm = parser.isWebm
            }
            187 -> {
                // Clearing the flag lets the next cluster position be kept for this cue point.
                parser.seenClusterPositionForCurrentCuePoint = false
            }
            19899 -> {
                // The seek entry id and position go back to -1 before the entry's children set
                // them.
                parser.seekEntryId = -1
                parser.seekEntryPosition = -1L
            }
            20533 -> {
                parser.assertInTrackEntry(elementId)
                parser.currentTrack.hasContentEncryption = true
            }
            21968 -> {
                parser.assertInTrackEntry(elementId)
                parser.currentTrack.hasColorInfo = true
            }
            408125543 -> {
                val segmentStart = parser.segmentContentPosition
                // A second segment at a different content position fails the parse; the same
                // position seen again is accepted.
                if (segmentStart != -1L && segmentStart != contentPosition) {
                    throw ParserException.a(null, "Multiple Segment elements not supported")
                }

                parser.segmentContentPosition = contentPosition
                parser.segmentContentSize = contentSize
            }
            475249515 -> {
                // Each cues element starts new, empty lists for cue times and cluster positions.
                parser.cueTimesUs = LongList(1, 0.toByte())
                parser.cueClusterPositions = LongList(1, 0.toByte())
            }
            524531317 -> {
                // The seek map is sent only once. When seeking for cues is enabled and their
                // position is known, the parser is flagged to go find them; otherwise a
                // fixed-duration seek map using durationUs is published immediately.
                if (!parser.sentSeekMap) {
                    if (parser.seekForCuesEnabled && parser.cuesContentPosition != -1L) {
                        parser.seekForCues = true
                    } else {
                        parser.extractorOutput.publishSeekMap(FixedDurationSeekMap(parser.durationUs))

                        parser.sentSeekMap = true
                    }
                }
            }
        }
    }
    /**
     * When called with an object still unopened, it opens the object, recurses and returns the
     * inner map, so callers may call it before or after beginObject. Otherwise it reads fields
     * until the current object ends, keeping them in stream order; closing the object is the
     * caller's job.
     */
    fun readObject(): Map<String, Any?>? {
        val jsonReader = delegate as StreamJsonReader
        var map: Map<String, Any?>? = null
        if (jsonReader.peek() == Token.BEGIN_OBJECT) {
            ensureNonNull(false)
            if (jsonReader.peek() == Token.NULL) {
                jsonReader.nextNull()
            } else {
                jsonReader.beginObject()
                map = readObject()
                jsonReader.endObject()
            }
            return map
        }
        val fields = LinkedHashMap<String, Any?>()
        while (jsonReader.hasNext()) {
            val name = nextName()
            // A null field is consumed and stored as a null entry, so the key is still in the map.
            if (jsonReader.peek() == Token.NULL) {
                skipValue()
                fields[name] = null
                continue
            }
            if (jsonReader.peek() == Token.BEGIN_OBJECT) {
                ensureNonNull(false)
                val nested: Map<String, Any?>?
                if (jsonReader.peek() == Token.NULL) {
                    jsonReader.nextNull()
                    nested = null
                } else {
                    jsonReader.beginObject()
                    nested = readObject()
                    jsonReader.endObject()
                }
                fields[name] = nested
                continue
            }
            // Array fields are read through readArray, which throws on a null array.
            if (jsonReader.peek() == Token.BEGIN_ARRAY) {
                fields[name] = readArray()
                continue
            }
            fields[name] = readScalar()
        }
        return fields
    }

    companion object {
        @JvmStatic
        fun createCachedResult(chain: coil.intercept.d_2?, request: h, key: MemoryCache.Key, value: BitmapValue): m_2 {
            val bitmap = value.bitmap
            val resources = request.a.resources
            val drawable = BitmapDrawable(resources, bitmap)
            val source = DataSource.MEMORY_CACHE
            val extras = value.extras
            // The disk cache key and the sampled flag come from the value's extras; a missing or
            // wrongly typed extra gives null and false.
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val sampled = extras["coil#is_sampled"] as? Boolean
            val isSampled = sampled ?: false
            // The final flag comes from the chain and is false when chain is null.
            val isPlaceholderCached = chain is coil.intercept.d_2 && chain.g
            return m_2(drawable, request, source, key, diskCacheKey, isSampled, isPlaceholderCached)
        }
    }
