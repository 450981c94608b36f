/*
 * Drives the home screen against PortalUji after a sign-in through the repo. The first test reads
 * the same home data through app.repo and expects the screen to show its totals, labels and
 * shares, then follows both buttons. The second stops the portal and expects home to reload from
 * the cache with the offline banner.
 */
package id.velveto.pelanggan

import androidx.test.ext.junit.runners.AndroidJUnit4
import id.velveto.pelanggan.ui.labelGolongan
import id.velveto.pelanggan.ui.labelKelas
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith

/** J5: home shows the board's day, its two buttons lead on, and the cache keeps it offline. */
@RunWith(AndroidJUnit4::class)
class BerandaTest : UjiAplikasi() {
    @Test
    fun berandaHariIniDanTombolnya() {
        masukLewatRepo()
        // Fetched before the activity starts, so these values are what the screen must show.
        val b = runBlocking { app.repo.beranda("JBR-01") }
        mulai()
        tungguUtama()
        tunggu("Timbangan Jember Utara")
        tunggu(b.totalHariIni.toString(), persis = true)
        tunggu(if (b.odolTotal > 0) teks(R.string.beranda_odol, b.odolOver.toInt(), b.odolTotal.toInt()) else teks(R.string.beranda_odol_kosong))
        // Each share is a whole percent of the golongan plus kelas total; the floor of 1 avoids
        // dividing by zero. For example, n = 3 of a total of 8 gives 37.
        val total = (b.golongan.sumOf { it.n } + b.kelas.sumOf { it.n }).coerceAtLeast(1)
        b.golongan.forEach { tunggu(labelGolongan(app, it.kunci)) }
        b.kelas.forEach { tunggu(labelKelas(app, it.kunci)) }
        (b.golongan + b.kelas).forEach { tunggu(teks(R.string.beranda_pangsa, (it.n * 100 / total).toInt())) }
        tunggu(teks(R.string.modul_hitung_kategori))
        ketuk(teks(R.string.beranda_lihat_laporan))
        tunggu(teks(R.string.kal_pilih_rentang))
        ketuk(teks(R.string.nav_beranda))
        ketuk(teks(R.string.beranda_live))
        tunggu(teks(R.string.live_cari))
    }

    @Test
    fun portalMatiBerandaDariCache() {
        masukLewatRepo()
        mulai()
        tungguUtama()
        tunggu("Timbangan Jember Utara")
        // henti returns only once the portal stops answering, so the tab switch below reloads home
        // with no network.
        PortalUji.henti()
        try {
            ketuk(teks(R.string.nav_laporan))
            ketuk(teks(R.string.nav_beranda))
            tunggu(teks(R.string.banner_luring, teks(R.string.umur_kurang_semenit)))
            tunggu("Timbangan Jember Utara")
        } finally {
            PortalUji.mulai()
        }
    }
}
