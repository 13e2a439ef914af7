package share

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/** Thumbnails for WeChat, which refuses thumbData above 32 KB. */
object ImageUtils {
    private const val MAX_THUMB_BYTES = 32 * 1024

    /** JPEG bytes of the bitmap, quality lowered until they fit 32 KB; [recycle] frees the bitmap afterwards. */
    @JvmStatic
    fun compressThumb(bitmap: Bitmap, recycle: Boolean): ByteArray {
        var quality = 90
        var bytes: ByteArray
        do {
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            bytes = out.toByteArray()
            quality -= 10
        } while (bytes.size > MAX_THUMB_BYTES && quality > 0)
        if (recycle) bitmap.recycle()
        return bytes
    }
}
