/*
 * Checks the screen helpers directly, with no activity launched: the golongan and kelas labels,
 * the text shown for each VwException kind, and the month grid with the summary of a chosen range.
 */
package id.velveto.pelanggan

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import id.velveto.pelanggan.ui.awalBulan
import id.velveto.pelanggan.ui.formatWaktu
import id.velveto.pelanggan.ui.labelGolongan
import id.velveto.pelanggan.ui.labelKelas
import id.velveto.pelanggan.ui.pesan
import id.velveto.pelanggan.ui.ringkasPilihan
import id.velveto.pelanggan.ui.selBulan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import uniffi.vwmobile_core.VwException

/** The rules the screens rest on: labels, error texts, the calendar grid and its summary. */
@RunWith(AndroidJUnit4::class)
class AturanTest {
    /**
     * The Robolectric application, typed as VwApp; the expected English texts are the strings it
     * resolves.
     */
    private val ctx: VwApp = ApplicationProvider.getApplicationContext()

    @Test
    fun labelGolonganDanKelas() {
        // Code 0 gives the unidentified label, 1 and 5 give Roman-numeral classes, 6 gives the
        // two-wheeler label, and 9 gets a plain numbered label.
        assertEquals(listOf("Unidentified", "Class I", "Class V", "Two-wheeler", "Class 9"), listOf("0", "1", "5", "6", "9").map { labelGolongan(ctx, it) })
        assertEquals("Truk", labelKelas(ctx, "truk"))
    }

    @Test
    fun pesanGalatTiapJenis() {
        // Network, expired-session and certificate errors map to fixed resource strings; Ditolak,
        // Server and Lokal build their text from their fields (the Ditolak message, the Server
        // status, the Lokal detail), so the Jaringan and Server messages themselves never show.
        assertEquals(
            listOf(
                ctx.getString(R.string.galat_jaringan), ctx.getString(R.string.galat_sesi_habis), ctx.getString(R.string.galat_cert),
                "Refused: x", "Server error (503).", "Device error: y",
            ),
            listOf(
                VwException.Jaringan("a"), VwException.AuthKedaluwarsa(), VwException.SertifikatDitolak("b"),
                VwException.Ditolak(404u, "x"), VwException.Server(503u, "z"), VwException.Lokal("y"),
            ).map { it.pesan(ctx) },
        )
    }

    @Test
    fun kalenderDanRingkasannya() {
        // March 2026 in WIB starts on a Sunday: no leading blank with Sunday first, 31 days, whole weeks.
        val maret = awalBulan(1_773_000_000_000L)
        // The grid has null cells for padding; its first cell is the month start here, and its
        // size is a multiple of 7.
        val sel = selBulan(maret)
        assertEquals(maret, sel.first())
        assertEquals(31, sel.count { it != null })
        assertTrue(sel.size % 7 == 0)
        assertEquals("1 Mar 2026", ringkasPilihan(ctx, maret, maret))
        // sel[6] is the seventh day, and the count includes both ends: 1 to 7 gives 7 days.
        assertEquals("1 Mar 2026 – 7 Mar 2026 (7 days)", ringkasPilihan(ctx, maret, sel[6]))
        assertEquals(ctx.getString(R.string.kal_petunjuk), ringkasPilihan(ctx, null, null))
        // A zero time shows as a dash, not as a formatted instant.
        assertEquals("—", formatWaktu(0))
    }
}
