package barcode

import barcode.binarizer.CharsetGuesser
import barcode.binarizer.HybridBinarizer
import com.google.zxing.DecodeHintType
import com.google.zxing.PlanarYUVLuminanceSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Block thresholding of a luminance image and the charset guess for decoded bytes. */
class BinarizerTest {
    @Test fun darkHalfBecomesBlackAndLightHalfWhite() {
        val size = 64
        // left half dark (with a little noise), right half light
        val pixels = ByteArray(size * size) { i -> (if (i % size < size / 2) 20 + i % 7 else 230 - i % 5).toByte() }
        val source = PlanarYUVLuminanceSource(pixels, size, size, 0, 0, size, size, false)
        val matrix = HybridBinarizer(source).blackMatrix
        assertTrue(matrix.get(3, 10))
        assertFalse(matrix.get(60, 10))
    }

    @Test fun charsetFromHintOrBytes() {
        assertEquals("UTF8", CharsetGuesser.guessEncoding("二维码".toByteArray(Charsets.UTF_8), null))
        assertEquals("GBK", CharsetGuesser.guessEncoding(byteArrayOf(1), mapOf(DecodeHintType.CHARACTER_SET to "GBK")))
    }
}
