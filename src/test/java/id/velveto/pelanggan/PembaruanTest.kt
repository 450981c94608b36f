/*
 * Tests the update flow. The gate dialog offers version 0.4.7 from PortalUji. Tapping update first
 * opens the unknown-sources settings, and once installs are allowed a package-archive intent
 * starts. The account menu can also trigger a recheck, and unduhDanPasang rejects bad downloads,
 * each with its own message.
 */
package id.velveto.pelanggan

import android.content.Intent
import android.provider.Settings
import androidx.test.ext.junit.runners.AndroidJUnit4
import id.velveto.pelanggan.pembaruan.HasilPasang
import id.velveto.pelanggan.pembaruan.unduhDanPasang
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J13: the update gate offers the stand-in's newer version, downloads and checks it, then installs. */
@RunWith(AndroidJUnit4::class)
class PembaruanTest : UjiAplikasi() {
    /**
     * Reads the next intent the last activity started, through its Robolectric shadow; onActivity
     * runs the block before returning, so i is already set.
     */
    private fun dimulai(): Intent? {
        var i: Intent? = null
        mulaiTerakhir { i = shadowOf(it).nextStartedActivity }
        return i
    }

    @Test
    fun tawaranUnduhIzinLaluPasang() {
        masukLewatRepo()
        mulai()
        // With tawaran false, the update dialog stays open instead of being dismissed with later.
        tungguUtama(tawaran = false)
        tunggu(teks(R.string.pembaruan_judul, "0.4.7"))
        tunggu("Report and calendar fixes")
        // The host may not install yet: the download passes its checks, then the permission is asked.
        ketuk(teks(R.string.pembaruan_perbarui))
        ketuk(teks(R.string.pembaruan_izinkan))
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, dimulai()?.action)
        // The second tap can now reach the installer; waitUntil polls because the download and its
        // checks run before the intent.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        ketuk(teks(R.string.pembaruan_perbarui))
        ui.waitUntil(20_000) { dimulai()?.type == "application/vnd.android.package-archive" }
    }

    @Test
    fun periksaLagiDariAkun() {
        masukLewatRepo()
        mulai()
        tungguUtama()
        ketuk(teks(R.string.nav_lainnya))
        ketuk(teks(R.string.akun_judul))
        ketuk(teks(R.string.akun_periksa_pembaruan))
        tunggu(teks(R.string.pembaruan_judul, "0.4.7"))
    }

    @Test
    fun unduhanDitolakMenurutSebabnya() {
        val apk = "${PortalUji.HTTPS}/unduh/velveto-0.4.7.apk"
        fun pasang(url: String, sha: String?) = runBlocking { unduhDanPasang(app, url, sha) {} }
        // Each case fails on its own check: the http scheme is refused, a 64-character digest does
        // not match the file, and a JSON file is not an APK.
        assertEquals(HasilPasang.Gagal(teks(R.string.pasang_url_ditolak)), pasang(apk.replace("https://", "http://"), null))
        assertEquals(HasilPasang.Gagal(teks(R.string.pasang_sidik_beda)), pasang(apk, "0".repeat(64)))
        assertEquals(HasilPasang.Gagal(teks(R.string.pasang_bukan_apk)), pasang("${PortalUji.HTTPS}/versi.json", null))
    }
}
