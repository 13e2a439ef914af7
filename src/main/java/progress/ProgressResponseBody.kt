/*
 * Progress wrapper for an OkHttp body: content type and length pass straight through, while every
 * read goes through one lazily built forwarding source that keeps a running byte count.
 */
package progress

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * Passes a response body through, telling the listener the bytes read so far after each read.
 */
class ProgressResponseBody(
    private val body: ResponseBody,
    private val listener: ProgressListener
) : ResponseBody() {

    /**
     * Built once, so every source() call shares the same count; a second wrapping source would
     * start counting again from zero.
     */
    private val source: BufferedSource by lazy {
        object : ForwardingSource(body.source()) {
            var read = 0L
            override fun read(sink: Buffer, byteCount: Long): Long {
                val count = super.read(sink, byteCount)
                if (count != -1L) read += count
                // Also called at end of stream with done true and the count unchanged;
                // contentLength may be -1 when the length is unknown.
                listener.onProgress(read, body.contentLength(), count == -1L)
                return count
            }
        }.buffer()
    }

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun source(): BufferedSource = source
}
