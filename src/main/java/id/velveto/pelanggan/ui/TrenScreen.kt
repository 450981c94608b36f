/*
 * Shows a live trend of event counts for one board: a loop polls repo.tren for the chosen range,
 * and the returned rows are binned into fixed-width time buckets and drawn as an area chart with a
 * total, a recent rate and a peak. The remembered state (menit, seri, tren, galat, terakhirMs,
 * tick) is written by the polling effect and by pill and chip clicks. Changing board or menit
 * restarts the loop. Series are filtered by the label from labelSeri, so rows that share a label
 * are merged. After the first successful fetch, later errors appear as a note while the last data
 * stays on screen.
 */
package id.velveto.pelanggan.ui

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import id.velveto.pelanggan.R
import id.velveto.pelanggan.VwRepo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.delay
import uniffi.vwmobile_core.Tren
import uniffi.vwmobile_core.VwException

/** Format jam WIB (Asia/Jakarta). */
private fun wibJam(): SimpleDateFormat =
    SimpleDateFormat("HH:mm", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("Asia/Jakarta") }

/**
 * Pause between polls, and so also how often the age badge advances; 20_000 ms is 20 seconds.
 */
private const val REFRESH_MS = 20_000L

/**
 * Tren event per bucket: grafik area dari `repo.tren`, di-poll tiap [REFRESH_MS],
 * dengan pemilih kisaran waktu dan pemilih seri.
 */
@Composable
fun TrenScreen(repo: VwRepo, board: String) {
    val ctx = LocalContext.current
    // Range in minutes, default 60, taken from the pill values below; because it keys the
    // LaunchedEffect, changing it cancels the running loop and fetches at once.
    var menit by remember { mutableStateOf(60) }
    // Null means all series; otherwise it holds a label from labelSeri, not a modul/kunci pair.
    var seri by remember { mutableStateOf<String?>(null) }      // pilihan seri (chip)
    var tren by remember { mutableStateOf<Tren?>(null) }
    var galat by remember { mutableStateOf<String?>(null) }
    // 0 means no fetch has succeeded yet, which umurTeks shows as the loading text.
    var terakhirMs by remember { mutableStateOf(0L) }
    var tick by remember { mutableStateOf(0) }               // memicu recompose "umur terakhir" saat ticker tanpa data baru

    // Ambil ulang data tren tiap poll/ganti kisaran.
    LaunchedEffect(board, menit) {
        // Runs until the effect is cancelled, either because the composable leaves or because
        // board or menit changes; delay is the point where cancellation takes effect.
        while (true) {
            try {
                tren = repo.tren(board, menit.toUInt())
                terakhirMs = System.currentTimeMillis()
                galat = null
            } catch (e: VwException) {
                // Only galat changes on failure; tren and terakhirMs keep the last good values, so
                // the chart stays and the age badge keeps growing.
                galat = e.pesan(ctx)
            }
            delay(REFRESH_MS)
            // Bumped after every wait even when the fetch failed, so the badge age is recomputed
            // without needing new data.
            tick++
        }
    }

    // Local copy so the delegated state can be smart-cast to non-null below.
    val t = tren
    if (t == null) {
        // This screen shows only before any data has arrived; the loop keeps retrying, so a later
        // success replaces it with the chart.
        if (galat != null) LayarGalat(galat!!) else LayarMemuat()
        return
    }

    // Pairs each label with its (modul, kunci); distinctBy keeps the first row per label, then the
    // list is sorted by label, and it is recomputed only when t changes.
    val daftarSeri = remember(t) {
        t.rows.map { labelSeri(ctx, it.modul, it.kunci) to (it.modul to it.kunci) }
            .distinctBy { it.first }.sortedBy { it.first }
    }

    // Rows whose label matches seri, or every row when seri is null.
    val baris = t.rows.filter { seri == null || labelSeri(ctx, it.modul, it.kunci) == seri }
    // For example, a 3,600,000 ms range with bucketMs 60,000 gives 60 buckets; a range shorter
    // than one bucket still gets one.
    val bucketCount = ((t.sampaiMs - t.dariMs) / t.bucketMs).toInt().coerceAtLeast(1)
    // Keyed by the filtered rows and t, so bucketing is redone only when the data or the selection
    // changes.
    val series = remember(baris, t) {
        val buckets = LongArray(bucketCount)
        baris.forEach { r ->
            val i = ((r.bucketMs - t.dariMs) / t.bucketMs).toInt()
            // The index is the offset from dariMs in whole buckets, for example dariMs+125,000
            // with bucketMs 60,000 gives index 2; rows outside the range are dropped instead of
            // throwing.
            if (i in buckets.indices) buckets[i] += r.n
        }
        buckets.toList()
    }
    val total = series.sum()
    // Mean of up to the last five buckets, for example [2,0,4,6,3] gives 3.0.
    val lajuTerakhir = series.takeLast(5).let { if (it.isEmpty()) 0.0 else it.average() }
    val puncak = series.maxOrNull() ?: 0L

    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        // --- Kartu lead-KPI (hero) — live count + laju singkat ---
        KartuHero {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Title is the selected series label, or the all-vehicles text when none is
                // selected.
                Text(
                    seri ?: stringResource(R.string.tren_semua_kendaraan),
                    modifier = Modifier.weight(1f),
                    color = Color.White.copy(alpha = .9f),
                    style = MaterialTheme.typography.labelMedium,
                )
                // Badge LIVE + umur data terakhir (update tiap tick ~REFRESH_MS).
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.size(7.dp).background(Color(0xFF7CFFB2), CircleShape))
                    // Passing tick makes this call read that state, so the text is rebuilt on
                    // every tick.
                    Text(
                        umurTeks(ctx, terakhirMs, tick),
                        modifier = Modifier.padding(start = 6.dp),
                        color = Color.White.copy(alpha = .9f),
                        fontSize = 11.sp,
                    )
                }
            }
            // Sum over all buckets of the filtered rows only, so it follows the chip selection.
            Text(
                total.toString(),
                color = Color.White,
                fontSize = 40.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            // The format receives the recent-bucket average as a Double and the peak bucket count
            // as a Long.
            Text(
                stringResource(R.string.tren_laju, lajuTerakhir, puncak),
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 12.sp,
            )
        }

        // --- Pemilih kisaran waktu (pill) ---
        Row(
            modifier = Modifier.padding(top = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Tapping a pill sets menit, which restarts polling with the new range.
            listOf(
                30 to R.string.tren_30_menit,
                60 to R.string.tren_1_jam,
                180 to R.string.tren_3_jam,
                720 to R.string.tren_12_jam,
            ).forEach { (m, label) ->
                PilPilih(stringResource(label), aktif = menit == m) { menit = m }
            }
        }

        // --- Grafik area (fill lembut + garis + ujung live) ---
        KartuBungkus(modifier = Modifier.padding(top = 12.dp)) {
            // The empty message is shown above the chart, not instead of it; with all zeros,
            // GrafikArea draws a flat line along the bottom.
            if (total == 0L) {
                Text(stringResource(R.string.tren_kosong), fontWeight = FontWeight.SemiBold)
                Text(
                    stringResource(R.string.tren_kosong_saran),
                    modifier = Modifier.padding(top = 4.dp, bottom = 6.dp),
                    color = MaterialTheme.colorScheme.outline,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            GrafikArea(series)
            // Label sumbu X: awal kisaran (WIB) di kiri, "sekarang" di kanan.
            Row(Modifier.fillMaxWidth().padding(top = 6.dp), verticalAlignment = Alignment.Top) {
                // The left label is the range start in Asia/Jakarta time; the right label is a
                // fixed string, not formatted from sampaiMs.
                Text(
                    wibJam().format(Date(t.dariMs)),
                    color = MaterialTheme.colorScheme.outline,
                    style = MaterialTheme.typography.labelSmall,
                )
                Spacer(Modifier.weight(1f))
                Text(
                    stringResource(R.string.tren_sekarang),
                    color = MaterialTheme.colorScheme.outline,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }

        // --- Pilih seri (chip), kalau ada lebih dari satu seri ---
        if (daftarSeri.size > 1) {
            // The chip row appears only when at least two distinct labels exist.
            SeksiHeader(stringResource(R.string.tren_pantau_seri))
            LazyRow {
                // Resets the filter to all rows.
                item { PilSeri(stringResource(R.string.tren_semua), aktif = seri == null) { seri = null } }
                items(daftarSeri.size) { idx ->
                    val (label, _) = daftarSeri[idx]
                    // Selection is stored by label, so it survives new polls; if that label
                    // disappears from the data, baris is empty and the total drops to 0.
                    PilSeri(label, aktif = seri == label) { seri = label }
                }
            }
        }

        // Refresh failure while older data is still shown; it clears on the next successful poll.
        if (galat != null) {
            Text(
                stringResource(R.string.tren_gagal_segar, galat!!),
                modifier = Modifier.padding(top = 10.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Used both to build the chip list and to filter rows, so both places always agree on labels; for
 * odol, "over" gets one string and every other kunci gets the other.
 */
internal fun labelSeri(ctx: Context, modul: String, kunci: String): String = when (modul) {
    "axle_golongan" -> labelGolongan(ctx, kunci)
    "odol" -> if (kunci == "over") ctx.getString(R.string.peristiwa_odol) else ctx.getString(R.string.peristiwa_wajar)
    else -> labelKelas(ctx, kunci)
}

/** Badge umur data terakhir — update tiap [tick] (~REFRESH_MS) tanpa harus re-poll. */
private fun umurTeks(ctx: Context, terakhirMs: Long, tick: Int): String {
    // 0 is the never-loaded marker from TrenScreen.
    if (terakhirMs == 0L) return ctx.getString(R.string.tren_memuat)
    // Clamped so a clock that moved backwards never shows a negative age.
    val detik = ((System.currentTimeMillis() - terakhirMs) / 1000).coerceAtLeast(0L)
    // Under a minute shows seconds; otherwise whole minutes, so 135 s shows 2.
    return if (detik < 60) ctx.getString(R.string.tren_live_detik, detik.toInt())
    else ctx.getString(R.string.tren_live_menit, (detik / 60).toInt())
}

/** Pil pilih kisaran waktu — "terpilih" berbeda jelas (isi primary, teks putih)
 *  dari pil lain yang netral, supaya kisaran aktif mudah dibedakan sekilas. */
@Composable
private fun PilPilih(label: String, aktif: Boolean, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.clickable { onClick() },
        shape = CircleShape,
        color = if (aktif) MaterialTheme.colorScheme.primary else Color(0xFFF1F4F8),
    ) {
        Text(
            label,
            color = if (aktif) Color.White else MaterialTheme.colorScheme.onSurface,
            fontSize = 12.sp,
            fontWeight = if (aktif) FontWeight.SemiBold else FontWeight.Normal,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
        )
    }
}

/** Chip pilih seri — "terpilih" = latar biru muda + border
 *  primary, bukan cuma tebal, supaya jelas-mana yang aktif dari sekilas. */
@Composable
internal fun PilSeri(label: String, aktif: Boolean, onClick: () -> Unit) {
    // Padding comes before clickable, so the gap between chips does not react to taps.
    Surface(
        modifier = Modifier.padding(end = 8.dp).clickable { onClick() },
        shape = CircleShape,
        color = if (aktif) Color(0xFFE7F7FD) else MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, if (aktif) MaterialTheme.colorScheme.primary else garisKartu),
    ) {
        Text(
            label,
            color = if (aktif) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
            fontSize = 12.sp,
            fontWeight = if (aktif) FontWeight.SemiBold else FontWeight.Normal,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
        )
    }
}

/** Grafik area sederhana via Canvas — garis lembut + gradien fill, ujung live di
 *  kanan diberi titik tebal. Skala relatif ke nilai tertinggi agar bentuk tren tetap
 *  terbaca walau volume rendah/tinggi berubah-ubah. */
@Composable
private fun GrafikArea(series: List<Long>) {
    // At least 1, so the division below never divides by zero when every bucket is 0.
    val maks = (series.maxOrNull() ?: 1L).coerceAtLeast(1L).toFloat()
    val primary = MaterialTheme.colorScheme.primary
    val fill = Brush.verticalGradient(listOf(primary.copy(alpha = 0.28f), primary.copy(alpha = 0.02f)))
    Canvas(modifier = Modifier.fillMaxWidth().height(170.dp)) {
        if (series.isEmpty()) return@Canvas
        // Horizontal step between points, for example width 590 px and 60 buckets gives 10 px; a
        // single point has divisor 1 and sits at x = 0.
        val langkah = size.width / (series.size - 1).coerceAtLeast(1)
        // The largest value reaches the top (y = 0) and a zero value sits on the bottom edge.
        val titik = series.mapIndexed { i, v -> Offset(i * langkah, size.height * (1f - v / maks)) }
        // Closed shape from bottom-left through every point to bottom-right, which the gradient
        // fills.
        val path = Path().apply {
            moveTo(0f, size.height)
            titik.forEach { lineTo(it.x, it.y) }
            lineTo(size.width, size.height)
            close()
        }
        drawPath(path, fill)
        val garis = Path().apply {
            // Separate open path for the outline, so the stroke does not run along the bottom and
            // sides of the fill.
            titik.forEachIndexed { i, pt -> if (i == 0) moveTo(pt.x, pt.y) else lineTo(pt.x, pt.y) }
        }
        drawPath(garis, primary, style = Stroke(width = 2.5f.dp.toPx()))
        // Titik "sekarang" di ujung kanan (live).
        titik.lastOrNull()?.let { drawCircle(primary, radius = 4.dp.toPx(), center = it) }
    }
}
