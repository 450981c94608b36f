package id.velveto.pelanggan

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Test
import org.junit.runner.RunWith

/** J4 main frame and J9 more menu: boards, the floating bar, the menu cards. */
@RunWith(AndroidJUnit4::class)
class UtamaTest : UjiAplikasi() {
    @Test
    fun pemilihBoardMemuatUlangBeranda() {
        masukLewatRepo()
        mulai()
        tungguUtama()
        tunggu("Timbangan Jember Utara")
        ketuk("JBR-01")
        ketuk("JBR-02")
        tunggu("Timbangan Jember Selatan")
    }

    @Test
    fun akunTanpaBoard() {
        masukLewatRepo("kosong@contoh.id", "kosong123")
        mulai()
        tungguUtama()
        tunggu(teks(R.string.board_kosong))
    }

    @Test
    fun palangDanMenuLainnyaMembukaLayarnya() {
        masukLewatRepo()
        mulai()
        tungguUtama()
        ketuk(teks(R.string.nav_laporan))
        tunggu(teks(R.string.kal_pilih_rentang))
        ketuk(teks(R.string.nav_peristiwa))
        tunggu(teks(R.string.peristiwa_sumbu, 2))
        ketuk(teks(R.string.nav_live))
        tunggu(teks(R.string.live_cari))
        ketuk(teks(R.string.nav_lainnya))
        ketuk(teks(R.string.menu_tren))
        tunggu(teks(R.string.tren_semua_kendaraan))
        ketuk(teks(R.string.nav_lainnya))
        ketuk(teks(R.string.menu_notifikasi))
        tunggu("Overloaded vehicle on lane 2")
        ketuk(teks(R.string.nav_lainnya))
        ketuk(teks(R.string.akun_judul))
        tunggu("budi@contoh.id")
        ketuk(teks(R.string.nav_beranda))
        tunggu("Timbangan Jember Utara")
    }
}
