/*
 * Holds the metadata of a cached HTTP response (the request and response timestamps, whether TLS
 * was used, and the response headers) and converts it to and from a line-based text form. An entry
 * is built either from a live Response or by reading a stream produced by writeTo, so the reading
 * constructor and writeTo must keep the same field order.
 */
package cache

import app.data.HeadersBuilder
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okio.BufferedSink
import okio.BufferedSource

class CacheEntry {

    /**
     * Parsed once on first access; LazyThreadSafetyMode.NONE does no locking, so concurrent first
     * reads may race.
     */
    val cacheControl: CacheControl by lazy(LazyThreadSafetyMode.NONE) {
        CacheControl.parse(responseHeaders)
    }

    val contentType: MediaType? by lazy(LazyThreadSafetyMode.NONE) {
        // Null when the header is absent or cannot be parsed as a media type.
        responseHeaders["Content-Type"]?.toMediaTypeOrNull()
    }

    val sentRequestMillis: Long

    val receivedResponseMillis: Long

    val isTls: Boolean

    val responseHeaders: Headers

    /**
     * Reads an entry written by [writeTo]: the two timestamps, the TLS flag, the number of
     * response header lines and then those lines, each one newline separated.
     */
    constructor(source: BufferedSource) {
        // Long.MAX_VALUE removes any line length limit; a missing newline throws EOFException and
        // a non-numeric line throws NumberFormatException.
        this.sentRequestMillis = source.readUtf8LineStrict(Long.MAX_VALUE).toLong()
        this.receivedResponseMillis = source.readUtf8LineStrict(Long.MAX_VALUE).toLong()
        this.isTls = source.readUtf8LineStrict(Long.MAX_VALUE).toInt() > 0

        val responseHeaderLineCount = source.readUtf8LineStrict(Long.MAX_VALUE).toInt()
        val responseHeadersBuilder = HeadersBuilder(11, false)
        for (i in 0 until responseHeaderLineCount) {
            val line = source.readUtf8LineStrict(Long.MAX_VALUE)
            // "name: value"; only the name is trimmed
            val colonIndex = line.indexOf(':')
            if (colonIndex == -1) {
                throw IllegalArgumentException("Unexpected header: $line")
            }
            val name = line.substring(0, colonIndex).trim()
            val value = line.substring(colonIndex + 1)
            responseHeadersBuilder.add(name, value)
        }
        this.responseHeaders = responseHeadersBuilder.build()
    }

    constructor(response: Response) {
        this.sentRequestMillis = response.sentRequestAtMillis
        this.receivedResponseMillis = response.receivedResponseAtMillis
        // A connection with a handshake counts as TLS.
        this.isTls = response.handshake != null
        this.responseHeaders = response.headers
    }

    fun writeTo(sink: BufferedSink) {
        sink.writeDecimalLong(sentRequestMillis)
            .writeByte('\n'.code)
        sink.writeDecimalLong(receivedResponseMillis)
            .writeByte('\n'.code)
        sink.writeDecimalLong(if (isTls) 1L else 0L)
            .writeByte('\n'.code)

        val headers = this.responseHeaders
        sink.writeDecimalLong(headers.size.toLong())
            .writeByte('\n'.code)
        for (i in 0 until headers.size) {
            sink.writeUtf8(headers.name(i))
                .writeUtf8(": ")
                .writeUtf8(headers.value(i))
                .writeByte('\n'.code)
        }
    }
}
