package id.velveto.pelanggan

import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith

/** J10 trend and J11 notifications, opened from the more menu. */
@RunWith(AndroidJUnit4::class)
class LainnyaTest : UjiAplikasi() {
    /** Every event of the range, the newest included: all the rows the core returns. */
    private fun jumlah(menit: Int, label: String? = null) =
        runBlocking { app.repo.tren("JBR-01", menit.toUInt()) }.rows.filter { label == null || it.kunci == label }.sumOf { it.n }

    @Test
    fun trenMenurutRentangDanSeri() {
        // A fresh stand-in gives the events their ages in data.json: the newest is 4 minutes old.
        PortalUji.henti()
        PortalUji.mulai()
        masukLewatRepo()
        mulai()
        tungguUtama()
        ketuk(teks(R.string.nav_lainnya))
        ketuk(teks(R.string.menu_tren))
        tunggu(teks(R.string.tren_semua_kendaraan))
        tunggu(jumlah(60).toString(), persis = true)
        ketuk(teks(R.string.tren_3_jam))
        tunggu(jumlah(180).toString(), persis = true)
        ketuk(teks(R.string.tren_12_jam))
        tunggu(jumlah(720).toString(), persis = true)
        ketuk(teks(R.string.gol_umum, "I"))
        tunggu(jumlah(720, "1").toString(), persis = true)
    }

    @Test
    fun notifikasiAkun() {
        masukLewatRepo()
        mulai()
        tungguUtama()
        ketuk(teks(R.string.nav_lainnya))
        ketuk(teks(R.string.menu_notifikasi))
        tunggu("Overloaded vehicle on lane 2")
        tunggu("Board has sent no data for 95 minutes")
        tunggu("Camera Gerbang Keluar is down")
    }
}
