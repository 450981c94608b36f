/*
 * Lets the user pick one day or an inclusive range of days on a month grid. All date math runs in
 * the fixed Asia/Jakarta zone, so consecutive days are exactly HARI_MS apart. Helper functions
 * reduce timestamps to local midnight, month start or week start, and selBulan turns a month start
 * into day cells that DialogKalenderRentang lays out seven per row. The dialog keeps the draft
 * start, end and shown month as its own state and reports each shown month through onBulanTampil
 * so the caller can supply marked days. It hands the selection back only when the apply button is
 * pressed, drawing with the stateless SelTanggal, ChipPraset and TombolBulat.
 */
package id.velveto.pelanggan.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import id.velveto.pelanggan.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * One day in milliseconds; adding it steps exactly one calendar day only because the zone below
 * has a fixed offset with no daylight-saving shifts.
 */
private const val HARI_MS = 24L * 60L * 60L * 1000L
private val WIB: TimeZone = TimeZone.getTimeZone("Asia/Jakarta")

/**
 * Builds a fresh Calendar per call in WIB and the default locale, so firstDayOfWeek follows the
 * device locale and callers may mutate the result freely.
 */
private fun kal(ms: Long): Calendar = Calendar.getInstance(WIB).apply { timeInMillis = ms }

/**
 * Midnight of today in WIB, which is the form every day value in this file takes.
 */
fun sekarangHariWib(): Long = awalHari(System.currentTimeMillis())

/**
 * Clears the time fields in WIB, so any instant on the same WIB day yields the same value; day
 * equality checks for hariBerdata, preset chips and range ends depend on this.
 */
fun awalHari(ms: Long): Long = kal(ms).apply {
    set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
}.timeInMillis

/**
 * Reduces to midnight first, then moves to day 1, giving 00:00 WIB on the first of the month.
 */
fun awalBulan(ms: Long): Long = kal(awalHari(ms)).apply { set(Calendar.DAY_OF_MONTH, 1) }.timeInMillis

/**
 * Moves to the locale's first weekday within the same week, at midnight; e.g. with Monday as first
 * day, a Thursday input returns that week's Monday.
 */
internal fun awalMinggu(ms: Long): Long = kal(awalHari(ms)).apply {
    set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
}.timeInMillis

/** Awal bulan berikutnya (batas atas eksklusif) dari [bulanAwal]. */
fun akhirBulanEksklusif(bulanAwal: Long): Long = kal(bulanAwal).apply { add(Calendar.MONTH, 1) }.timeInMillis

/**
 * Adds delta calendar months; given a month start it returns the start of the target month, across
 * year boundaries too.
 */
internal fun geserBulan(ms: Long, delta: Int): Long = kal(ms).apply { add(Calendar.MONTH, delta) }.timeInMillis

/**
 * Dialog kalender untuk memilih satu hari atau rentang hari (zona WIB).
 * Hari di [hariBerdata] diberi titik penanda; [onBulanTampil] dipanggil tiap kali
 * bulan yang ditampilkan berganti. [onTerapkan] menerima awal dan akhir pilihan
 * (awal hari, ms); akhir null berarti hanya satu hari yang dipilih.
 */
@Composable
fun DialogKalenderRentang(
    awal: Long?, akhir: Long?,
    /** Hari (di-[awalHari]) yang diberi titik penanda. */
    hariBerdata: Set<Long>,
    /** Bulan yang ditampilkan berubah. */
    onBulanTampil: (Long) -> Unit,
    onTutup: () -> Unit,
    onTerapkan: (Long?, Long?) -> Unit,
) {
    val ctx = LocalContext.current
    // Working selection, seeded from awal and akhir only on first composition; later changes to
    // those parameters are not picked up while the dialog stays shown.
    var selAwal by remember { mutableStateOf(awal) }
    var selAkhir by remember { mutableStateOf(akhir) }
    // Month shown in the grid, kept as a month start; it opens on the month of the initial start,
    // or of today when there is none.
    var bulan by remember { mutableStateOf(awalBulan(awal ?: sekarangHariWib())) }

    // Tiap kali bulan tampil berganti, laporkan agar penanda harinya bisa dimuat.
    LaunchedEffect(bulan) { onBulanTampil(bulan) }

    Dialog(onDismissRequest = onTutup) {
        Surface(
            shape = RoundedCornerShape(24.dp), color = MaterialTheme.colorScheme.surface,
            shadowElevation = 8.dp,
        ) {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text(
                    stringResource(R.string.kal_pilih_rentang),
                    style = MaterialTheme.typography.titleMedium,
                )
                Spacer(Modifier.height(4.dp))

                // Pilihan cepat; akhir rentang adalah hari terakhir yang ikut dipilih.
                val hariIni = sekarangHariWib()
                val bulanIni = awalBulan(hariIni)
                val pekanAwal = awalMinggu(hariIni)
                // Each preset pairs two midnights, both inclusive. This month ends at the next
                // month start minus one day, i.e. its last day. The 7-day preset runs from six
                // days back to today, so today is one of the seven; 29 and 89 days back likewise
                // give 30 and 90 days.
                val listPreset = listOf(
                    R.string.cepat_bulan_ini to Pair(bulanIni, akhirBulanEksklusif(bulanIni) - HARI_MS),
                    R.string.cepat_bulan_lalu to Pair(geserBulan(bulanIni, -1), bulanIni - HARI_MS),
                    R.string.cepat_pekan to Pair(pekanAwal, pekanAwal + 6 * HARI_MS),
                    R.string.cepat_7_hari to Pair(hariIni - 6 * HARI_MS, hariIni),
                    R.string.cepat_30_hari to Pair(hariIni - 29L * HARI_MS, hariIni),
                    R.string.cepat_90_hari to Pair(hariIni - 89L * HARI_MS, hariIni),
                )
                Row(
                    Modifier.horizontalScroll(rememberScrollState()).padding(top = 4.dp, bottom = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    for ((labelRes, a) in listPreset) {
                        // A chip is active only when both ends equal its pair exactly. Tapping it
                        // also moves the grid to the month that contains its start.
                        ChipPraset(stringResource(labelRes), selAwal == a.first && selAkhir == a.second) {
                            selAwal = a.first; selAkhir = a.second; bulan = awalBulan(a.first)
                        }
                    }
                }

                // Navigasi bulan tanpa batas ke depan maupun ke belakang.
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    TombolBulat(Icons.AutoMirrored.Filled.KeyboardArrowLeft) { bulan = geserBulan(bulan, -1) }
                    Text(
                        namaBulan(bulan), textAlign = TextAlign.Center,
                        fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f),
                    )
                    TombolBulat(Icons.AutoMirrored.Filled.KeyboardArrowRight) { bulan = geserBulan(bulan, 1) }
                }
                Row {
                    for (h in 0 until 7) {
                        // The letter list starts on Sunday to match Calendar.SUNDAY = 1, so adding
                        // firstDayOfWeek - 1 rotates the header; with Monday first (2), column 0
                        // takes index 1.
                        Text(
                            listOf("M", "S", "S", "R", "K", "J", "S")[(h + kal(bulan).firstDayOfWeek - 1) % 7],
                            Modifier.weight(1f), textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.labelMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant, fontWeight = FontWeight.Medium,
                        )
                    }
                }

                // Null cells become empty square boxes of the same weight, so each date stays
                // under its weekday column.
                for (barisSel in selBulan(bulan).chunked(7)) {
                    Row {
                        for (ms in barisSel) {
                            if (ms == null) Box(Modifier.weight(1f).aspectRatio(1f)) else SelTanggal(
                                tanggal = ms, awal = selAwal, akhir = selAkhir,
                                berdata = ms in hariBerdata, modifier = Modifier.weight(1f),
                            ) {
                                // Sentuh pertama memulai pilihan baru, sentuh kedua menutup rentang;
                                // hari yang lebih awal selalu menjadi awal rentang.
                                val a = selAwal
                                // With nothing chosen or a finished range, a tap starts over with
                                // a single day. Otherwise, tapping the 5th after the 10th gives
                                // start 5 and end 10, while tapping the 12th gives end 12. Tapping
                                // the start day itself sets end equal to start, which the cells
                                // and summary treat as one day.
                                if (a == null || selAkhir != null) {
                                    selAwal = ms; selAkhir = null
                                } else if (ms < a) {
                                    selAwal = ms; selAkhir = a
                                } else {
                                    selAkhir = ms
                                }
                            }
                        }
                    }
                }

                Text(
                    ringkasPilihan(ctx, selAwal, selAkhir),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(top = 6.dp),
                )
                Row(Modifier.fillMaxWidth()) {
                    Spacer(Modifier.weight(1f))
                    // Apply needs a start; the end passed on may be null or equal to the start
                    // when one day is chosen.
                    TextButton(
                        onClick = { onTerapkan(selAwal, selAkhir) },
                        enabled = selAwal != null,
                    ) { Text(stringResource(R.string.terapkan)) }
                }
            }
        }
    }
}

@Composable
internal fun ChipPraset(label: String, aktif: Boolean, onClick: () -> Unit) {
    // Active chips use the primary color with white semibold text; inactive ones use a fixed light
    // gray with the theme's text color.
    Surface(
        Modifier.clickable { onClick() }, shape = CircleShape,
        color = if (aktif) MaterialTheme.colorScheme.primary else Color(0xFFF1F4F8),
    ) {
        Text(
            label, Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            color = if (aktif) Color.White else MaterialTheme.colorScheme.onSurface,
            fontSize = 12.sp,
            fontWeight = if (aktif) FontWeight.SemiBold else FontWeight.Normal,
        )
    }
}

@Composable
internal fun TombolBulat(vector: ImageVector, onClick: () -> Unit) {
    // A 34 dp round button with a 20 dp icon on a light gray fill, used for the month arrows.
    Box(
        Modifier.size(34.dp).background(Color(0xFFF1F4F8), shape = CircleShape)
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) { Icon(vector, null, Modifier.size(20.dp)) }
}

@Composable
internal fun SelTanggal(
    tanggal: Long, awal: Long?, akhir: Long?, berdata: Boolean,
    modifier: Modifier = Modifier, onClick: () -> Unit,
) {
    // A day is an endpoint when it equals either end; with the end null, only the start day
    // counts.
    val ujung = tanggal == awal || tanggal == akhir
    // Only days strictly between two set ends count, so endpoints get the filled circle while
    // interior days get a pale rounded square.
    val dalam = awal != null && akhir != null && tanggal > awal && tanggal < akhir
    Box(
        modifier.aspectRatio(1f).padding(2.dp)
            .background(
                when {
                    ujung -> MaterialTheme.colorScheme.primary
                    dalam -> Color(0xFFE1F3FA)
                    else -> Color.Transparent
                },
                if (dalam) RoundedCornerShape(10.dp) else CircleShape,
            )
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                tanggalKe(tanggal).toString(),
                color = when {
                    ujung -> Color.White
                    else -> MaterialTheme.colorScheme.onSurface
                },
                fontSize = 14.sp, fontWeight = if (ujung) FontWeight.Bold else FontWeight.Normal,
            )
            // The dot is always laid out and only made transparent for days without data, so every
            // cell keeps the same height; on an endpoint it turns white to stay visible on the
            // primary fill.
            Box(
                Modifier.padding(top = 2.dp).size(4.dp)
                    .background(
                        when {
                            !berdata -> Color.Transparent
                            ujung -> Color.White
                            else -> MaterialTheme.colorScheme.primary
                        },
                        CircleShape,
                    ),
            )
        }
    }
}

/**
 * Reads the day of month in WIB, so a WIB-midnight value shows its own day rather than the
 * previous one.
 */
private fun tanggalKe(ms: Long): Int = kal(ms).get(Calendar.DAY_OF_MONTH)

/**
 * Month name and year in the device locale, formatted in WIB so a month start stays in its own
 * month.
 */
internal fun namaBulan(ms: Long): String =
    SimpleDateFormat("MMMM yyyy", Locale.getDefault()).apply { timeZone = WIB }.format(Date(ms))

/** Deret sel satu bulan dari [bulanAwal], digeser sesuai hari pertama pekan
 *  lokal & diisi null di depan dan di ekor supaya tiap baris tepat tujuh sel. */
internal fun selBulan(bulanAwal: Long): List<Long?> {
    val c = kal(bulanAwal)
    // Counts the blanks before day 1. A month starting on Wednesday (4) with Monday first (2)
    // gives (4 - 2 + 7) % 7 = 2, and with Sunday first it gives 3; the +7 keeps the result
    // non-negative.
    val lebar = (c.get(Calendar.DAY_OF_WEEK) - c.firstDayOfWeek + 7) % 7
    val hari = c.getActualMaximum(Calendar.DAY_OF_MONTH)
    // Capacity 42 covers the largest grid of six rows.
    return buildList(42) {
        repeat(lebar) { add(null) }
        // Tambahan 6 jam menjaga waktu tetap di dalam hari itu sebelum dibulatkan ke awal hari.
        repeat(hari) { add(awalHari(it * HARI_MS + bulanAwal + 21_600_000L)) }
        // Pads the tail: 2 blanks plus 30 days make 32 cells, so three nulls bring it to 35, five
        // full rows.
        while (size % 7 != 0) add(null)
    }
}

/**
 * Returns a hint when nothing is chosen, one date when the end is missing or equals the start, and
 * otherwise both dates plus an inclusive day count.
 */
internal fun ringkasPilihan(ctx: Context, awal: Long?, akhir: Long?): String {
    val f = SimpleDateFormat("d MMM yyyy", Locale.getDefault()).apply { timeZone = WIB }
    if (awal == null) return ctx.getString(R.string.kal_petunjuk)
    if (akhir == null || akhir == awal) return ctx.getString(R.string.kal_terpilih, f.format(Date(awal)))
    // The count is inclusive: the 1st to the 7th are six days apart, and adding one gives 7.
    val lamaHari = ((akhir - awal) / HARI_MS).toInt() + 1
    return ctx.getString(R.string.kal_terpilih_rentang, f.format(Date(awal)), f.format(Date(akhir)), lamaHari)
}
