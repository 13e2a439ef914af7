/*
 * Abstracts TLS socket operations behind a platform support check; implementations must handle
 * protocol selection and configuration.
 */
package app.tls

import okhttp3.Protocol
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

interface TlsPlatform {
    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    fun isSupported(): Boolean

    fun supportsSocket(sslSocket: SSLSocket): Boolean

    /**
     * The defaults return null and false, so implementations that cannot extract a trust manager
     * need not override these.
     */
    @Throws(IllegalAccessException::class)
    fun getTrustManagerFor(sslSocketFactory: SSLSocketFactory): X509TrustManager? = null

    fun supportsTrustManager(sslSocketFactory: SSLSocketFactory): Boolean = false

    fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    )
}
