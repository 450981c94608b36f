/*
 * Shared helpers for the customer app's Compose screens. They turn `VwException` variants into
 * localized messages, format timestamps, and map class and golongan keys to display labels. They
 * also provide small composables: a loading spinner, an error text, an offline-cache banner and a
 * horizontal bar row. The helpers are independent of one another. The non-composable ones take a
 * `Context` to look up resources, while the composables use `stringResource` and so must run
 * inside composition.
 */
package id.velveto.pelanggan.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import id.velveto.pelanggan.R
import uniffi.vwmobile_core.VwException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Pesan galat yang dapat ditampilkan untuk setiap varian `VwException`. */
fun VwException.pesan(ctx: Context): String = when (this) {
    is VwException.Jaringan -> ctx.getString(R.string.galat_jaringan)
    is VwException.AuthKedaluwarsa -> ctx.getString(R.string.galat_sesi_habis)
    is VwException.SertifikatDitolak -> ctx.getString(R.string.galat_cert)
    is VwException.Ditolak -> ctx.getString(R.string.galat_ditolak, pesan)
    is VwException.Server -> ctx.getString(R.string.galat_server, kode.toInt())
    is VwException.Lokal -> ctx.getString(R.string.galat_lokal, pesan)
}

/** Format stempel waktu ("tgl bulan jam"); nilai ≤ 0 menjadi tanda pisah. */
fun formatWaktu(ms: Long): String {
    // Zero or negative values are treated as an unset time, so they show a dash instead of a date
    // at the epoch.
    if (ms <= 0) return "—"
    // A new formatter is built on each call with the device's default locale and time zone, so
    // month abbreviations follow the system language.
    return SimpleDateFormat("dd MMM HH:mm", Locale.getDefault()).format(Date(ms))
}

// ---------- komponen bersama ----------

/** Banner data cache luring beserta umurnya; tidak tampil bila tidak bercache. */
@Composable
fun BannerCache(bercache: Boolean, umurMs: Long) {
    // Returning early emits no UI at all, so the banner takes no space when data is fresh.
    if (!bercache) return
    // Integer division floors the age: 119_999 ms gives 1 minute, and 150 minutes later becomes 2
    // hours, because `menit / 60` also floors.
    val menit = umurMs / 60_000
    val umur = when {
        menit < 1 -> stringResource(R.string.umur_kurang_semenit)
        menit < 60 -> stringResource(R.string.umur_menit, menit.toInt())
        else -> stringResource(R.string.umur_jam, (menit / 60).toInt())
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFFFF3CD))
            .padding(8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = stringResource(R.string.banner_luring, umur),
            color = Color(0xFF7A5C00),
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

@Composable
fun LayarMemuat() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * Centers the message with 24dp padding in the theme's error color.
 */
@Composable
fun LayarGalat(pesan: String) {
    Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        Text(pesan, color = MaterialTheme.colorScheme.error)
    }
}

/** Satu baris bar grafik batang — lebar relatif terhadap nilai maksimum. */
@Composable
fun BarisBar(label: String, nilai: Long, maks: Long, warna: Color) {
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Row(Modifier.fillMaxWidth()) {
            Text(label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
            Text(nilai.toString(), style = MaterialTheme.typography.bodyMedium)
        }
        // Bar length is the value's share of the maximum, for example 30 of 120 gives 0.25. A
        // non-positive maximum yields 0 to avoid dividing by zero.
        val frac = if (maks > 0) nilai.toFloat() / maks else 0f
        // The width is clamped to at least 2% so zero values still show a sliver, and to at most
        // 100% when a value exceeds the maximum.
        Box(
            Modifier
                .fillMaxWidth(frac.coerceIn(0.02f, 1f))
                .height(8.dp)
                .background(warna),
        )
    }
}

/**
 * Label tampilan dari kunci kelas via sumber daya string `kelas_*`;
 * bila tidak ada, kunci dengan huruf awal kapital.
 */
fun labelKelas(ctx: Context, kunci: String): String {
    // The resource name is resolved at runtime, with hyphens swapped for underscores because
    // resource names cannot contain them, so key "a-b" looks up `kelas_a_b`. `getIdentifier`
    // returns 0 when no such string exists.
    val id = ctx.resources.getIdentifier("kelas_${kunci.replace('-', '_')}", "string", ctx.packageName)
    // The fallback only capitalizes the first character, so "truk" becomes "Truk" and the rest is
    // left as is.
    return if (id != 0) ctx.getString(id) else kunci.replaceFirstChar { it.uppercase() }
}

/** Label tampilan golongan dari kuncinya; "0" = tak teridentifikasi, "6" = roda dua. */
fun labelGolongan(ctx: Context, kunci: String): String = when (kunci) {
    "0" -> ctx.getString(R.string.gol_tak_teridentifikasi)
    "6" -> ctx.getString(R.string.gol_roda_dua)
    else -> ctx.getString(
        R.string.gol_umum,
        when (kunci) {
            "1" -> "I"
            "2" -> "II"
            "3" -> "III"
            "4" -> "IV"
            "5" -> "V"
            else -> kunci
        },
    )
}
