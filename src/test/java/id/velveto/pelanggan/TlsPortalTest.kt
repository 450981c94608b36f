/*
 * Reading app.repo first makes the app set itself up. The test then checks TlsPortal's installed
 * flag and anchor counts, and that a plain HttpsURLConnection to PortalUji's https port returns
 * 200 with version 0.4.7.
 */
package id.velveto.pelanggan

import androidx.test.ext.junit.runners.AndroidJUnit4
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** J17: VwApp installs the bundled anchors, so HttpsURLConnection trusts the stand-in's https port. */
@RunWith(AndroidJUnit4::class)
class TlsPortalTest : UjiAplikasi() {
    @Test
    fun jangkarBundelDipercaya() {
        app.repo
        assertTrue(TlsPortal.terpasang)
        assertEquals(1, TlsPortal.jumlahVw)
        assertEquals(1, TlsPortal.jumlahPortal)
        val koneksi = URL("${PortalUji.HTTPS}/versi.json").openConnection() as HttpsURLConnection
        assertEquals(200, koneksi.responseCode)
        assertTrue(koneksi.inputStream.bufferedReader().readText().contains("\"version_name\": \"0.4.7\""))
    }
}
