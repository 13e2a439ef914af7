/*
 * Encrypts a string with an RSA public key given as Base64 text and returns the ciphertext as
 * Base64. The key is read as an X.509 encoded public key, and the cipher uses ECB mode with PKCS#1
 * v1.5 padding. Only the Base64 codec differs by API level.
 */
package app.activity

import android.os.Build
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher

/**
 * RSA加密
 */
object RsaEncryptor {
    /**
     * RSA加密
     *
     * @param data      原始数据
     * @param publicKey 公钥
     * @return 结果字符串
     */
    fun encryptWithPublicKey(data: String, publicKey: String): String {
        // java.util.Base64 needs API 26, so older devices use android.util.Base64 with NO_WRAP,
        // which adds no line breaks to the output.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val decoder = Base64.getDecoder()
            val decoded = decoder.decode(publicKey)
            val keyFactory = KeyFactory.getInstance("RSA")
            val key: PublicKey = keyFactory.generatePublic(X509EncodedKeySpec(decoded))
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            // Data is encoded as UTF-8 before encryption. PKCS#1 padding limits plaintext to the
            // key size in bytes minus 11, which is 245 bytes for a 2048-bit key, and longer input
            // makes doFinal throw.
            Base64.getEncoder().encodeToString(cipher.doFinal(data.encodeToByteArray()))
        } else {
            val decoded = android.util.Base64.decode(publicKey, android.util.Base64.NO_WRAP)
            val keyFactory = KeyFactory.getInstance("RSA")
            val key = keyFactory.generatePublic(X509EncodedKeySpec(decoded))
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            String(
                android.util.Base64.encode(cipher.doFinal(data.encodeToByteArray()), android.util.Base64.NO_WRAP),
                Charsets.UTF_8,
            )
        }
    }
}
