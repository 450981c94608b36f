/*
 * Sets up HTTPS trust so a server chain passes if either the system's default anchors or the
 * certificates from two raw resource bundles accept it, then makes that setup the default for
 * HttpsURLConnection. pasang reads both bundles through bacaBundel and loads every certificate
 * into an in-memory KeyStore. It builds one trust manager from that store and one from the system
 * defaults, then wraps both in a composite. The counters and terpasang are volatile so other
 * threads see the outcome, and terpasang stays false when both bundles are empty or any step
 * throws.
 */
package id.velveto.pelanggan

import android.content.Context
import android.util.Log
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Memasang jangkar TLS untuk portal mobile. Dua bundel diserap:
 *
 *  - `vw_ca` — rantai milik aplikasi sendiri.
 *  - `ca_portal` — akar+antara portal.
 *
 * Kunci trust adalah **gabungan**: jangkar bawaan sistem **ditambah** anchor bundel,
 * bukan pengganti. Hasilnya dipasang sebagai SSLSocketFactory bawaan HttpsURLConnection.
 */
object TlsPortal {
    private const val TAG = "TlsPortal"
    /**
     * The counts are set before the empty check, so they report what was read even when nothing
     * gets installed.
     */
    @Volatile var jumlahPortal: Int = 0
        private set
    @Volatile var jumlahVw: Int = 0
        private set
    @Volatile var terpasang: Boolean = false
        private set

    /** Pasang sekali di `Application.onCreate`. Gagal membaca aset? lapor, app tetap jalan. */
    fun pasang(ctx: Context) {
        // Any Throwable is only logged, which leaves the previous default socket factory in place.
        try {
            // vw_ca + ca_portal. Baca keduanya via resources.
            val vw = bacaBundel(ctx, R.raw.vw_ca, "vw_ca")
            val portal = bacaBundel(ctx, R.raw.ca_portal, "ca_portal")
            val semua = vw + portal
            jumlahVw = vw.size
            jumlahPortal = portal.size
            if (semua.isEmpty()) {
                Log.w(TAG, "kedua bundel CA terbaca 0 sertifikat — tak dipasang")
                return
            }
            // load(null, null) starts an empty store, and it has to run before setCertificateEntry
            // can add entries.
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
            // Aliases are indexed over the combined list, so 2 vw certificates plus 3 portal
            // certificates give portal-0 to portal-4 with no collisions.
            semua.forEachIndexed { i, cert -> keyStore.setCertificateEntry("portal-$i", cert) }

            // jangkar dari bundel
            val tmfBundel = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                .apply { init(keyStore) }
            // jangkar bawaan sistem
            val tmfSistem = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                .apply { init(null as KeyStore?) }

            // first() throws if no X509TrustManager is present, and the outer catch then handles
            // it.
            val xBundel = tmfBundel.trustManagers.filterIsInstance<X509TrustManager>().first()
            val xSistem = tmfSistem.trustManagers.filterIsInstance<X509TrustManager>().first()

            val komposit = object : X509TrustManager {
                // Client checks use only the system anchors.
                override fun checkClientTrusted(xs: Array<out X509Certificate>, a: String) =
                    xSistem.checkClientTrusted(xs, a)
                override fun checkServerTrusted(xs: Array<out X509Certificate>, a: String) {
                    // Coba sistem dulu; bila gagal, coba bundel portal.
                    try {
                        xSistem.checkServerTrusted(xs, a)
                    } catch (e: Exception) {
                        // The bundle is tried only after the system check fails, and if it fails
                        // too, the caller sees the system's exception.
                        try {
                            xBundel.checkServerTrusted(xs, a)
                        } catch (_: Exception) {
                            throw e // lempar ulang error sistem
                        }
                    }
                }
                override fun getAcceptedIssuers(): Array<X509Certificate> =
                    xSistem.acceptedIssuers + xBundel.acceptedIssuers
            }

            val sc = SSLContext.getInstance("TLS")
            sc.init(null, arrayOf<TrustManager>(komposit), null)
            // This applies process-wide to HttpsURLConnection instances created after this call.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.socketFactory)
            terpasang = true
            Log.i(TAG, "jangkar terpasang: $jumlahVw vendor + $jumlahPortal portal")
        } catch (e: Throwable) {
            Log.w(TAG, "gagal memasang jangkar portal: $e")
        }
    }

    private fun bacaBundel(ctx: Context, res: Int, nama: String): List<X509Certificate> =
        try {
            // Any read or parse failure returns an empty list, so one broken bundle does not block
            // the other, and non-X.509 entries are dropped.
            ctx.resources.openRawResource(res).use { masuk ->
                val fabrik = CertificateFactory.getInstance("X.509")
                fabrik.generateCertificates(masuk).mapNotNull { it as? X509Certificate }
            }
        } catch (e: Throwable) {
            Log.w(TAG, "bundel $nama tak terbaca: $e")
            emptyList()
        }
}
