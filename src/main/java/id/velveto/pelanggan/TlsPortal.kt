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
    @Volatile var jumlahJangkar: Int = 0
        private set
    @Volatile var jumlahVw: Int = 0
        private set
    @Volatile var terpasang: Boolean = false
        private set

    /** Pasang sekali di `Application.onCreate`. Gagal membaca aset? lapor, app tetap jalan. */
    fun pasang(ctx: Context) {
        try {
            // vw_ca + ca_portal. Baca keduanya via resources.
            val vw = bacaBundel(ctx, R.raw.vw_ca, "vw_ca")
            val portal = bacaBundel(ctx, R.raw.ca_portal, "ca_portal")
            // Both bundles share one keystore. The counts are kept apart only for the log line.
            val semua = vw + portal
            jumlahVw = vw.size
            jumlahJangkar = portal.size
            if (semua.isEmpty()) {
                Log.w(TAG, "kedua bundel CA terbaca 0 sertifikat — tak dipasang")
                // With zero certificates, the previous default socket factory stays in place and
                // terpasang remains false.
                return
            }
            // load(null, null) initialises an empty in-memory keystore, which must happen before
            // entries can be added.
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
            // Index-based aliases keep each entry distinct. A repeated alias would overwrite the
            // earlier certificate.
            semua.forEachIndexed { i, cert -> keyStore.setCertificateEntry("portal-$i", cert) }

            // tm0 = jangkar dari bundel
            val tm0 = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                .apply { init(keyStore) }
            // tm1 = jangkar bawaan sistem
            val tm1 = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                .apply { init(null as KeyStore?) }

            // first() throws if no X509TrustManager is returned. The outer catch then leaves
            // nothing installed.
            val x0 = tm0.trustManagers.filterIsInstance<X509TrustManager>().first()
            val x1 = tm1.trustManagers.filterIsInstance<X509TrustManager>().first()

            val komposit = object : X509TrustManager {
                // Client certificates are checked against the system anchors only.
                override fun checkClientTrusted(xs: Array<out X509Certificate>, a: String) =
                    x1.checkClientTrusted(xs, a)
                override fun checkServerTrusted(xs: Array<out X509Certificate>, a: String) {
                    // Coba sistem dulu; bila gagal, coba bundel portal.
                    try {
                        x1.checkServerTrusted(xs, a)
                    } catch (e: Exception) {
                        try {
                            // A chain passes if either the system or the bundle validates it. If
                            // both fail, the system's exception is rethrown.
                            x0.checkServerTrusted(xs, a)
                        } catch (_: Exception) {
                            throw e // lempar ulang error sistem
                        }
                    }
                }
                override fun getAcceptedIssuers(): Array<X509Certificate> =
                    x1.acceptedIssuers + x0.acceptedIssuers
            }

            val sc = SSLContext.getInstance("TLS")
            sc.init(null, arrayOf<TrustManager>(komposit), null)
            // This is process-wide and covers HttpsURLConnection instances that do not set their
            // own factory.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.socketFactory)
            terpasang = true
            Log.i(TAG, "jangkar terpasang: $jumlahVw vendor + $jumlahJangkar portal")
        } catch (e: Throwable) {
            Log.w(TAG, "gagal memasang jangkar portal: $e")
        }
    }

    private fun bacaBundel(ctx: Context, res: Int, nama: String): List<X509Certificate> =
        try {
            ctx.resources.openRawResource(res).use { masuk ->
                val fabrik = CertificateFactory.getInstance("X.509")
                // Entries that are not X.509 are dropped.
                fabrik.generateCertificates(masuk).mapNotNull { it as? X509Certificate }
            }
        } catch (e: Throwable) {
            Log.w(TAG, "bundel $nama tak terbaca: $e")
            // An unreadable bundle becomes an empty list, so the other bundle can still be
            // installed.
            emptyList()
        }
}
