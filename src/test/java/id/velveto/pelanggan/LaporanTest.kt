package id.velveto.pelanggan

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.test.ext.junit.runners.AndroidJUnit4
import id.velveto.pelanggan.ui.awalHari
import id.velveto.pelanggan.ui.formatWaktu
import id.velveto.pelanggan.ui.labelGolongan
import id.velveto.pelanggan.ui.ringkasPilihan
import id.velveto.pelanggan.ui.sekarangHariWib
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** J6 report, and J8's range filter: sums for a range, hour chips, events of the range or hour. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "en-rGB-w411dp-h1400dp")
class LaporanTest : UjiAplikasi() {
    private val hari = 86_400_000L

    @Test
    fun rentangJamDanPeristiwanya() {
        masukLewatRepo()
        val hariIni = sekarangHariWib()
        val lap = runBlocking { app.repo.laporan("JBR-01", hariIni - 6 * hari, hariIni + hari) }
        mulai()
        tungguUtama()
        ketuk(teks(R.string.nav_laporan))
        // Default: the last 7 days, summed per golongan.
        tunggu(ringkasPilihan(app, hariIni - 6 * hari, hariIni))
        val gol = lap.rows.filter { it.modul == "axle_golongan" }.groupBy { it.kunci }.mapValues { (_, r) -> r.sumOf { it.n } }
        gol.forEach { (k, _) -> tunggu(labelGolongan(app, k)) }
        tunggu(gol.values.max().toString(), persis = true)

        // A preset from the calendar dialog becomes a date range.
        ketuk(teks(R.string.kal_pilih_rentang))
        // en-GB weeks start on Monday: the month's first Sunday sits under "M" (Minggu), not under "S".
        val bulan = Calendar.getInstance(TimeZone.getTimeZone("Asia/Jakarta")).apply { timeInMillis = hariIni - 6 * hari; set(Calendar.DAY_OF_MONTH, 1) }
        val minggu = (Calendar.SUNDAY - bulan.get(Calendar.DAY_OF_WEEK) + 7) % 7 + 1
        fun tengah(t: String) = ui.onNode(hasText(t) and hasAnyAncestor(isDialog())).fetchSemanticsNode().boundsInRoot.center.x
        assertEquals(tengah("M"), tengah("$minggu"), 1f)
        ketuk(teks(R.string.cepat_90_hari))
        ketuk(teks(R.string.terapkan))
        tunggu(ringkasPilihan(app, hariIni - 89 * hari, hariIni))

        // The first hour of today with rows, as a chip; it opens the events of that hour.
        val jam = lap.rows.filter { awalHari(it.jamMs) == hariIni }.groupBy { (it.jamMs - hariIni) / 3_600_000 }
            .mapValues { (_, r) -> r.sumOf { it.n } }.minByOrNull { it.key }
        val dari = if (jam != null) {
            ketuk("%02d:00".format(jam.key))
            ketuk(teks(R.string.laporan_lihat_jam, jam.key.toInt()))
            hariIni + jam.key * 3_600_000
        } else {
            ketuk(teks(R.string.laporan_lihat_peristiwa))
            hariIni - 89 * hari
        }
        tunggu(formatWaktu(dari))
        ketuk(teks(R.string.peristiwa_filter_hapus))
        ui.waitUntil(20_000) { !ada(teks(R.string.peristiwa_filter_hapus)) }
        assertFalse(ada(formatWaktu(dari) + " – "))
    }
}
