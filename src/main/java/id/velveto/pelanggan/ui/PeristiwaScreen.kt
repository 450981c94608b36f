/*
 * Shows the events of one board as a paged list, with a cache banner, an optional time-range chip
 * and a button that loads the next page. PeristiwaScreen keeps the rows, the cursor and the end
 * flag in remembered state, and muat fills them from repo.peristiwa. LaunchedEffect makes the
 * first call, and the button makes each later one. BarisPeristiwa draws each row, choosing its
 * look by module and taking its title from judul.
 */
package id.velveto.pelanggan.ui

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import id.velveto.pelanggan.R
import id.velveto.pelanggan.VwRepo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import uniffi.vwmobile_core.Peristiwa
import uniffi.vwmobile_core.VwException

/**
 * Daftar peristiwa per-board, dimuat per halaman lewat next_before (kursor).
 */
@Composable
fun PeristiwaScreen(
    repo: VwRepo,
    board: String,
    dariMs: Long? = null,
    sampaiMs: Long? = null,
    hapusFilter: (() -> Unit)? = null,
) {
    val ctx = LocalContext.current
    // Rows, cursor and end flag are keyed on board and range. Changing any of them gives an empty
    // list and a null cursor, so the next muat starts again from the first page.
    val items = remember(board, dariMs, sampaiMs) { mutableStateListOf<Peristiwa>() }
    var cursor: String? by remember(board, dariMs, sampaiMs) { mutableStateOf(null) }
    var habis by remember(board, dariMs, sampaiMs) { mutableStateOf(false) }
    // The busy flag starts over with the list; error and cache banner are keyed on board only, so
    // they carry over when just the range changes.
    var sibuk by remember(board, dariMs, sampaiMs) { mutableStateOf(false) }
    var galat by remember(board) { mutableStateOf<String?>(null) }
    var banner by remember(board) { mutableStateOf<Pair<Boolean, Long>?>(null) }
    val scope = rememberCoroutineScope()

    // Returns without fetching while a request is running or after the last page, so repeated taps
    // do nothing. Because sibuk is cleared in finally, a failed fetch still lets the button work
    // again.
    suspend fun muat() {
        if (sibuk || habis) return
        sibuk = true
        try {
            val hal = repo.peristiwa(board, cursor, dariMs, sampaiMs)
            // Only the first page (null cursor) sets the banner, so later pages never replace the
            // cache flag and age shown.
            if (cursor == null) banner = hal.dariCache to hal.usiaMs
            items.addAll(hal.items)
            cursor = hal.nextBefore
            // A null nextBefore marks the last page and removes the load-more item from the list.
            habis = hal.nextBefore == null
            galat = null
        } catch (e: VwException) {
            // Only VwException is caught here, and rows already loaded are kept.
            galat = e.pesan(ctx)
        } finally {
            sibuk = false
        }
    }

    // Halaman pertama (dan saat filter rentang berubah, daftar di-reset lewat komposisi ulang).
    LaunchedEffect(board, dariMs, sampaiMs) { muat() }

    val err = galat
    // The error screen replaces everything only while no row is loaded. Once rows exist, the list
    // stays on screen.
    if (err != null && items.isEmpty()) {
        LayarGalat(err)
        return
    }
    Column {
        banner?.let { (dariCache, usiaMs) -> BannerCache(dariCache, usiaMs) }
        // The range chip needs both bounds. With only one bound set, no chip appears.
        if (dariMs != null && sampaiMs != null) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 6.dp),
                shape = bentukKartu,
                color = Color(0xFFE9F7FC),
                border = BorderStroke(1.dp, Color(0xFFCBEBF6)),
            ) {
                Row(
                    modifier = Modifier.padding(start = 14.dp, top = 2.dp, end = 4.dp, bottom = 2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Only the end time is formatted here, as hours and minutes in the default
                    // locale, so an end at 14:05 reads "14:05". The start goes through
                    // formatWaktu.
                    val sampaiTxt = SimpleDateFormat("HH:mm", Locale.getDefault())
                        .format(Date(sampaiMs))
                    Text(
                        stringResource(
                            R.string.peristiwa_filter,
                            formatWaktu(dariMs),
                            sampaiTxt,
                        ),
                        color = Color(0xFF0B5468),
                        style = MaterialTheme.typography.labelMedium,
                        modifier = Modifier.weight(1f),
                    )
                    // The clear button shows only when the caller passes a callback.
                    if (hapusFilter != null) {
                        TextButton(onClick = hapusFilter) {
                            Text(stringResource(R.string.peristiwa_filter_hapus))
                        }
                    }
                }
            }
        }
        LazyColumn {
            // LazyColumn keys must be unique, so the same eventId must not come back on two pages.
            items(items, key = { it.eventId }) { p -> BarisPeristiwa(p) }
            if (!habis) {
                item {
                    TextButton(
                        onClick = { scope.launch { muat() } },
                        enabled = !sibuk,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                    ) {
                        Text(stringResource(if (sibuk) R.string.umum_memuat else R.string.peristiwa_muat_lagi))
                    }
                }
            }
        }
    }
}

@Composable
private fun BarisPeristiwa(p: Peristiwa) {
    val ctx = LocalContext.current
    // Any module other than axle_golongan and odol gets the kategori_hitung look. A null golongan
    // is passed as "0".
    val (ikon, tint, bg) = when (p.modul) {
        "axle_golongan" -> rupaGolongan(p.golongan?.toString() ?: "0")
        "odol" -> rupaModul("odol")
        else -> rupaModul("kategori_hitung")
    }
    Box(modifier = Modifier.padding(horizontal = 16.dp), contentAlignment = Alignment.TopStart) {
        KartuItem(
            icon = ikon,
            warnaIkon = tint,
            warnaKartu = bg,
            judul = judul(ctx, p),
            keterangan = buildList {
                add(formatWaktu(p.tsMs))
                // The axle count is added only when present and above zero, so 0 or null leaves it
                // out.
                p.nAxle?.takeIf { it > 0.toUByte() }?.let { add(ctx.getString(R.string.peristiwa_sumbu, it.toInt())) }
                // Any timeSync value other than "ntp" adds a note with that raw value.
                if (p.timeSync != "ntp") add(ctx.getString(R.string.peristiwa_jam_tak_sinkron, p.timeSync))
            }.joinToString(" · "),
            {
                // Zero or less hides the pill. The percentage is truncated, so 0.756 shows "75%"
                // in the second colour pair, and 0.8 or more uses the first pair.
                if (p.confidence > 0f) {
                    val tinggi = p.confidence >= 0.8f
                    PilKecil(
                        "${(p.confidence * 100).toInt()}%",
                        Color(if (tinggi) 0xFF1E7C3C else 0xFF9C6500),
                        Color(if (tinggi) 0xFFE7F6EC else 0xFFFFF4DC),
                        false,
                    )
                }
            },
        )
    }
}

/**
 * Unlike the icons, an unknown module shows its raw name as the title. For odol, a null odolOver
 * counts the same as false. For kategori_hitung, a missing kelas falls back to the generic vehicle
 * text.
 */
private fun judul(ctx: Context, p: Peristiwa): String = when (p.modul) {
    "axle_golongan" -> labelGolongan(ctx, p.golongan?.toString() ?: "0")
    "odol" -> ctx.getString(if (p.odolOver == true) R.string.peristiwa_odol else R.string.peristiwa_wajar)
    "kategori_hitung" -> p.kelas?.let { labelKelas(ctx, it) } ?: ctx.getString(R.string.peristiwa_kendaraan)
    else -> p.modul
}
